/*
 * Back button listener for ForgetPasswordActivity; it only forwards the click to the activity's
 * handleBack method.
 */
package com.zalralio.car.activity;

import android.view.View;

class ForgetPasswordBackClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordBackClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }

}
