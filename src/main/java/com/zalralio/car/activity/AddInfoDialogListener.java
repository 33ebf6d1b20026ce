/*
 * Opens AddInfoActivity from the car detail screen with request value 1 and the current profile,
 * which may be null.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

import com.zalralio.car.util.UserInfo;

class AddInfoDialogListener implements DialogInterface.OnClickListener {
    final OrderClickListener owner;
    final UserInfo info;

    AddInfoDialogListener(OrderClickListener owner, UserInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AddInfoActivity.start(owner.activity, 1, info);
    }
}
