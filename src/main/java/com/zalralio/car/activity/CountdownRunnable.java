/*
 * One tick of the resend-code countdown in ForgetPasswordActivity. Each run decrements countdown,
 * then either resets the button to its initial state or shows the seconds left and schedules the
 * next tick with startCountdown.
 */
package com.zalralio.car.activity;

import com.zalralio.car.R;

class CountdownRunnable implements Runnable {
    final ForgetPasswordActivity activity;

    CountdownRunnable(ForgetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdown--;
        // When the send-code error path has set counting, the countdown ends on the next tick.
        // Example: countdown 1 becomes 0 here, and the button is turned back on with countdown
        // reset to 20.
        if (activity.countdown <= 0 || activity.counting) {
            activity.counting = false;
            activity.sendCodeButton.setEnabled(true);
            activity.sendCodeButton.setTextColor(activity.getResources().getColor(R.color.item_white_color));
            activity.sendCodeButton.setText("获取验证码");
            activity.countdown = 20;
        } else {
            activity.sendCodeButton.setText("重新发送(" + activity.countdown + "s)");
            activity.startCountdown();
        }
    }
}
