/*
 * Caches the views of one hot-car row, with suffix 1 for the left car and 2 for the right, so
 * HomeAdapter.setListItemView can rebind without lookups.
 */
package com.zalralio.car.fragment;

import android.view.ViewGroup;
import android.widget.TextView;

import com.zalralio.car.widget.DynamicHeightImageView;

class ListItemHolder {

    public ViewGroup listItem1Group;

    public DynamicHeightImageView imageView1;

    public TextView nameText1;

    public TextView jiageText1;

    public TextView yearText1;

    public ViewGroup listItem2Group;

    public DynamicHeightImageView imageView2;

    public TextView nameText2;

    public TextView jiageText2;

    public TextView yearText2;

    final HomeFragment fragment;
    ListItemHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
