/*
 * Back button listener for CityListActivity that just passes the click to the activity's
 * handleBack method.
 */
package com.zalralio.car.activity;

import android.view.View;

class CityListBackClickListener implements View.OnClickListener {
    final CityListActivity activity;

    CityListBackClickListener(CityListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }

}
