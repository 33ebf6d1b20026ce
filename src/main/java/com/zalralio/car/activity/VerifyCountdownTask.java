/*
 * One countdown tick: decrements countdownSeconds, then either resets the button or rewrites its
 * label and calls startCountdown again for the next tick.
 */
package com.zalralio.car.activity;

import com.zalralio.car.R;

/**
 * One second of the code button's countdown; at zero the button may send again.
 */
class VerifyCountdownTask implements Runnable {
    final RegisterActivity activity;

    VerifyCountdownTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        // Starting from 20, the twentieth run sees 0, re-enables the button with its white text
        // and restores 20 for the next send; a set isSendingCode ends it early the same way.
        if (activity.countdownSeconds <= 0 || activity.isSendingCode) {
            activity.isSendingCode = false;
            activity.codeButton.setEnabled(true);
            activity.codeButton.setTextColor(activity.getResources().getColor(R.color.item_white_color));
            activity.codeButton.setText("获取验证码");
            activity.countdownSeconds = 20;
        } else {
            activity.codeButton.setText("重新发送(" + activity.countdownSeconds + "s)");
            activity.startCountdown();
        }
    }
}
