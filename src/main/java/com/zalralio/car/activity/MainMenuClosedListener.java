/*
 * Clears MainActivity's menuOpen flag and sets the sliding menu's above-content touch mode to
 * TOUCHMODE_NONE; MainMenuOpenedListener sets it back to 1.
 */
package com.zalralio.car.activity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.i;

class MainMenuClosedListener implements i {
    final MainActivity activity;

    MainMenuClosedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.menuOpen = false;
        activity.slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
    }
}
