package com.zalralio.car.activity;

import android.view.View;

/**
 * Title-bar back click, delegated to the activity's back handling.
 */
class CarListClickListener2 implements View.OnClickListener {
    final CarListActivity activity;

    CarListClickListener2(CarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
