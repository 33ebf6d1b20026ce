/*
 * Counterpart to MainMenuClosedListener: sets menuOpen true and the above-content touch mode to 1,
 * undoing the TOUCHMODE_NONE set there.
 */
package com.zalralio.car.activity;

import com.jeremyfeinstein.slidingmenu.lib.k;

class MainMenuOpenedListener implements k {
    final MainActivity activity;

    MainMenuOpenedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.menuOpen = true;
        activity.slidingMenu.setTouchModeAbove(1);
    }
}
