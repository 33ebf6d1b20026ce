/*
 * Register link handler on the login screen, starting RegisterActivity without finishing
 * LoginActivity.
 */
package com.zalralio.car.activity;

import android.view.View;

class LoginRegisterClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginRegisterClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RegisterActivity.start(activity);
    }
}
