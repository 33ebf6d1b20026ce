/*
 * Handles the code verification reply on the forgot-password screen. Both outcomes dismiss the
 * loading dialog. A non-null result opens ModifyPasswordActivity for the stored phone with 1,
 * where InfoModifyClickListener passes 0. A null result does nothing more, and an error shows its
 * message as a toast.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.SmsCodeRequest;
import com.zalralio.car.util.ToastHelper;

class ForgetPasswordResetCallback implements ApiCallback<SmsCodeRequest> {
    final ForgetPasswordActivity activity;
    /**
     * Fixed when the callback is created, so later edits to the phone field don't change the
     * number passed on.
     */
    final String phone;

    ForgetPasswordResetCallback(ForgetPasswordActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    public void handleResetResult(SmsCodeRequest result, ApiRequest<SmsCodeRequest> req) {
        activity.dismissLoading();
        if (result != null) {
            ModifyPasswordActivity.start(activity, phone, 1);
        }
    }

    @Override
    public void onDataChanged(SmsCodeRequest result, ApiRequest<SmsCodeRequest> apiRequest) {
        handleResetResult(result, apiRequest);
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<SmsCodeRequest> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
