/*
 * Reply to the SMS code check, the step after RegisterValidateListener. Success keeps the loading
 * dialog up and calls RegisterActivity.register with the stored phone and the password as typed at
 * that moment; failure closes the dialog and toasts the message.
 */
package com.zalralio.car.activity;

import com.zalralio.car.data.SmsCodeRequest;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

/**
 * Once the SMS code is verified, registers the phone with the typed password.
 */
class RegisterPhoneCallback implements ApiCallback<SmsCodeRequest> {
    final RegisterActivity activity;
    final String phone;

    RegisterPhoneCallback(RegisterActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onDataChanged(SmsCodeRequest result, ApiRequest<SmsCodeRequest> apiRequest) {
        RegisterActivity.register(activity, phone, activity.passwordEdit.getText().toString());
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<SmsCodeRequest> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
