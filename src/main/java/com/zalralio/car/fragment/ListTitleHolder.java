/*
 * Holds the more group of the hot-car title row.
 */
package com.zalralio.car.fragment;

import android.view.ViewGroup;

class ListTitleHolder {

    public ViewGroup listGroup;
    final HomeFragment fragment;
    ListTitleHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }

}
