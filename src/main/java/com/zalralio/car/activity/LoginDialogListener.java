/*
 * Opens LoginActivity from the car detail screen.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

class LoginDialogListener implements DialogInterface.OnClickListener {
    final OrderClickListener owner;

    LoginDialogListener(OrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LoginActivity.start(owner.activity);
    }
}
