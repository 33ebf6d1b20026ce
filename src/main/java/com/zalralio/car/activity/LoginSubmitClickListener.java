/*
 * Login button handler. The account field is checked first, then the password, and each empty
 * field gets its own prompt. Only when both are filled is a loading dialog shown and login started
 * with the raw text.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.util.ToastHelper;

class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String phone = activity.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.INSTANCE.showMessage("请输入账号");
        } else {
            String password = activity.passwordEdit.getText().toString();
            if (TextUtils.isEmpty(password)) {
                ToastHelper.INSTANCE.showMessage("请输入密码");
            } else {
                // The dialog is not dismissed here; the login result callbacks close it.
                activity.showLoading("正在请求...", true);
                activity.login(phone, password);
            }
        }
    }

}
