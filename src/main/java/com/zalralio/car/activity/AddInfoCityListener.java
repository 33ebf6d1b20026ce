/*
 * Click handler for AddInfoActivity that launches CityListActivity seeded with the activity's
 * current province and city fields, so the pick starts from them.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The place row: opens the city pick at the current province and city (request 9).
 */
class AddInfoCityListener implements View.OnClickListener {
    final AddInfoActivity activity;

    AddInfoCityListener(AddInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CityListActivity.start(activity, activity.province, activity.city);
    }
}
