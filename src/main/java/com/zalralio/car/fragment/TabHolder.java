/*
 * Caches the tab row: four clickable tab groups, their selection arrows and the chip layout that
 * HomeAdapter clears and refills on every bind.
 */
package com.zalralio.car.fragment;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalralio.car.widget.FlowLayout;

class TabHolder {
    public ViewGroup tabGroup1;

    public ViewGroup tabGroup2;

    public ViewGroup tabGroup3;

    public ViewGroup tabGroup4;

    public ImageView arrow1;

    public ImageView arrow2;

    public ImageView arrow3;

    public ImageView arrow4;

    public FlowLayout flowLayout;
    final HomeFragment fragment;

    TabHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
