/*
 * Keeps the banner row's ViewFlow, circle indicator and tip group, found once when the row is
 * inflated.
 */
package com.zalralio.car.fragment;

import android.view.ViewGroup;

import com.zalralio.car.widget.CircleFlowIndicator;
import com.zalralio.car.widget.ViewFlow;

class ViewFlowHolder {

    public ViewFlow viewflow;
    public CircleFlowIndicator circleIndicator;
    public ViewGroup tipGroup;
    final HomeFragment fragment;
    ViewFlowHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
