/*
 * Runs the register form's checks in the order phone, password, code; each later check runs only
 * while no error has been found, so only the first failing check's message is toasted.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.util.ToastHelper;

/**
 * The register button: checks the phone, the passwords and the code, then has the code verified.
 */
class RegisterValidateListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterValidateListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String error = activity.checkPhone();
        if (error == null) {
            error = activity.checkPassword();
        }
        if (error == null) {
            error = activity.checkCode();
        }
        if (error != null) {
            ToastHelper.INSTANCE.showMessage(error);
        } else {
            activity.showLoading("正在注册...", true);
            // activity.phone here holds the code id that VerifyCodeCallback stored, while the
            // typed number comes from phoneEdit.
            RegisterActivity.checkSmsCode(activity, activity.phoneEdit.getText().toString(),
                    activity.codeEdit.getText().toString(), activity.phone);
        }
    }
}
