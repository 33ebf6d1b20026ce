/*
 * Click handler for OrderCommitActivity that starts CityListActivity from the activity's province
 * and city fields, which OrderCommitLocationCallback may already have filled from a location
 * result.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The city row: opens the city pick at the current province and city (request 9).
 */
class CityPickClickListener implements View.OnClickListener {
    final OrderCommitActivity activity;

    CityPickClickListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CityListActivity.start(activity, activity.province, activity.city);
    }
}
