/*
 * Click handler that forwards every click to CarListActivity.handleBack, keeping the car list's
 * back behaviour on the activity itself.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * Title-bar back click, delegated to the activity's back handling.
 */
class CarListBackListener implements View.OnClickListener {
    final CarListActivity activity;

    CarListBackListener(CarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
