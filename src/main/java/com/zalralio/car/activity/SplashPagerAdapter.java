/*
 * Adapter over a fixed list of prebuilt views: instantiateItem adds the view at a position to the
 * container and returns that view as its key, which is why isViewFromObject compares by identity
 * and destroyItem can cast the key back to a View to remove it.
 */
package com.zalralio.car.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The guide pages, one view each.
 */
class SplashPagerAdapter extends PagerAdapter {
    final SplashActivity activity;
    private final List<View> pages;

    SplashPagerAdapter(SplashActivity activity, List<View> pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
