/*
 * Reacts to the send-code reply. On success it stores the returned codeId in the activity's phone
 * field, which ForgetPasswordSubmitClickListener later passes to verifyCode. It then disables the
 * button and starts a 20-second countdown run by CountdownRunnable. On error it shows the message
 * as a toast and restores the button, setting counting so any running countdown stops at its next
 * tick.
 */
package com.zalralio.car.activity;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.SmsCodeResult;
import com.zalralio.car.util.ToastHelper;

class ForgetPasswordSendCodeCallback implements ApiCallback<SmsCodeResult> {
    final ForgetPasswordActivity activity;


    ForgetPasswordSendCodeCallback(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    public void handleSendCodeResult(SmsCodeResult result, ApiRequest<SmsCodeResult> req) {
        activity.dismissLoading();
        if (result != null) {
            activity.phone = result.codeId;
            activity.countdown = 20;
            // counting false lets CountdownRunnable keep ticking; e.g. the label shows 20s now and
            // 19s after the first tick.
            activity.counting = false;
            activity.sendCodeButton.setEnabled(false);
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.item_gray_light_color));
            activity.sendCodeButton.setText("重新发送(" + activity.countdown + "s)");
            activity.startCountdown();
            ToastHelper.INSTANCE.showMessage("验证码稍后会发送到您的注册手机上, 请注意查收");
        }
    }

    @Override
    public void onDataChanged(SmsCodeResult result, ApiRequest<SmsCodeResult> apiRequest) {
        handleSendCodeResult(result, apiRequest);
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<SmsCodeResult> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
        // With countdown back at 20, this makes any pending CountdownRunnable reset the button on
        // its next run instead of carrying on.
        activity.counting = true;
        activity.countdown = 20;
        activity.sendCodeButton.setEnabled(true);
        activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.item_white_color));
        activity.sendCodeButton.setText("获取验证码");
    }
}
