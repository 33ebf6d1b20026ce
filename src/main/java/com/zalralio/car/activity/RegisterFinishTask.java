/*
 * Runnable that sets RESULT_OK on RegisterActivity and then finishes it; the result has to be set
 * before finish for the caller to receive it.
 */
package com.zalralio.car.activity;

import android.app.Activity;

/**
 * Closes the register screen with OK once the new account's profile form is done, so the login
 * screen closes too.
 */
class RegisterFinishTask implements Runnable {
    final RegisterActivity activity;

    RegisterFinishTask(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
