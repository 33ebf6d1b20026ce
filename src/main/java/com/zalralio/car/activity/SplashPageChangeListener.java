/*
 * Page-change listener for the splash guide pager.
 */
package com.zalralio.car.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the indicator with the guide pages; a drag past the last page opens the main screen, once.
 */
class SplashPageChangeListener implements ViewPager.OnPageChangeListener {
    final SplashActivity activity;
    /**
     * True only while the scroll state is dragging; settling or idle clears it, so a settle after
     * a fling never counts as a drag past the end.
     */
    private boolean dragging;

    SplashPageChangeListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // A drag on the last page that moves nowhere is a drag past it.
        if (dragging && position == activity.guidePager.getAdapter().getCount() - 1
                && positionOffsetPixels == 0 && !activity.launched) {
            // launched is set before goToMain because the same drag keeps sending scroll events,
            // and each later one must not open the main screen again.
            activity.launched = true;
            activity.goToMain();
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.indicator.onSwitched(null, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        dragging = state == ViewPager.SCROLL_STATE_DRAGGING;
    }
}
