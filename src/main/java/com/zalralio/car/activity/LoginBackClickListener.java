/*
 * Back button listener for LoginActivity, forwarding the click to the activity's handleBack
 * method.
 */
package com.zalralio.car.activity;

import android.view.View;

class LoginBackClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginBackClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }

}
