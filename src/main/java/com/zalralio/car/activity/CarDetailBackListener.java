/*
 * Routes a click on its view to CarDetailActivity.handleBack, the same method the back key
 * reaches.
 */
package com.zalralio.car.activity;

import android.view.View;

class CarDetailBackListener implements View.OnClickListener {
    final CarDetailActivity activity;

    CarDetailBackListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
