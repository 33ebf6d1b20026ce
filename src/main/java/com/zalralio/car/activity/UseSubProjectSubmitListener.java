package com.zalralio.car.activity;

import android.view.View;

/**
 * The date row: opens the date dialog.
 */
class UseSubProjectSubmitListener implements View.OnClickListener {
    final UseSubProjectActivity activity;

    UseSubProjectSubmitListener(UseSubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDatePicker();
    }
}
