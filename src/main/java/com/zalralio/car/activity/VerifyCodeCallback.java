/*
 * Handles the send-code reply on RegisterActivity. A non-null result stores its codeId in
 * activity.phone, which RegisterValidateListener later sends, and starts a 20-second countdown:
 * the button is disabled and greyed, its label shows the seconds, and startCountdown schedules the
 * next tick.
 */
package com.zalralio.car.activity;

import com.zalralio.car.R;
import com.zalralio.car.data.SmsCodeResult;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

/**
 * Keeps the code id of the sent SMS and starts the code button's countdown.
 */
class VerifyCodeCallback implements ApiCallback<SmsCodeResult> {
    final RegisterActivity activity;

    VerifyCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(SmsCodeResult result, ApiRequest<SmsCodeResult> apiRequest) {
        activity.dismissLoading();
        if (result != null) {
            activity.phone = result.codeId;
            activity.countdownSeconds = 20;
            // Cleared before the countdown starts, since a true value makes VerifyCountdownTask
            // end the countdown on its next tick.
            activity.isSendingCode = false;
            activity.codeButton.setEnabled(false);
            activity.codeButton.setTextColor(activity.getResources().getColor(R.color.item_gray_light_color));
            activity.codeButton.setText("重新发送(" + activity.countdownSeconds + "s)");
            activity.startCountdown();
        }
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<SmsCodeResult> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
