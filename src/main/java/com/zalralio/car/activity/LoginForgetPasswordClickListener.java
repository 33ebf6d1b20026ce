/*
 * Forgot-password link handler on the login screen; it starts ForgetPasswordActivity without
 * finishing LoginActivity.
 */
package com.zalralio.car.activity;

import android.view.View;

class LoginForgetPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginForgetPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ForgetPasswordActivity.start(activity);
    }
}
