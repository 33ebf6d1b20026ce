/*
 * Click handler that opens UseSubProjectActivity's date picker; the submit handler later requires
 * timeView to hold non-empty text.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The date row: opens the date dialog.
 */
class UseSubProjectDateListener implements View.OnClickListener {
    final UseSubProjectActivity activity;

    UseSubProjectDateListener(UseSubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDatePicker();
    }
}
