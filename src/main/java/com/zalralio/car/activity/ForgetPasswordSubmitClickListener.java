/*
 * Submit handler for the forgot-password form. It checks the phone, then the code, and shows the
 * first non-empty error message as a toast. Only when both pass does it show a loading dialog and
 * call verifyCode with the typed phone, the typed code and the value the send-code callback stored
 * in activity.phone.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.util.ToastHelper;

class ForgetPasswordSubmitClickListener implements View.OnClickListener {
    final ForgetPasswordActivity activity;

    ForgetPasswordSubmitClickListener(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String error = activity.checkPhone();
        if (!TextUtils.isEmpty(error)) {
            ToastHelper.INSTANCE.showMessage(error);
        } else {
            error = activity.checkCode();
            if (!TextUtils.isEmpty(error)) {
                ToastHelper.INSTANCE.showMessage(error);
            } else {
                activity.showLoading("正在请求...", true);
                String phone = activity.phoneEdit.getText().toString();
                String code = activity.codeEdit.getText().toString();
                // The third argument is the codeId from the send-code reply, not the typed number,
                // so a code must have been requested first.
                activity.verifyCode(phone, code, activity.phone);
            }
        }
    }

}
