/*
 * First step of registration. checkPhone returns null for an acceptable number or a message
 * otherwise; a message is toasted and nothing is sent, while a valid number shows a cancelable
 * loading dialog before sendSmsCode.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.util.ToastHelper;

/**
 * The code button: checks the phone number, then asks the server to send the SMS code.
 */
class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String error = activity.checkPhone();
        if (error != null) {
            ToastHelper.INSTANCE.showMessage(error);
        } else {
            activity.showLoading("正在请求...", true);
            RegisterActivity.sendSmsCode(activity, activity.phoneEdit.getText().toString());
        }
    }
}
