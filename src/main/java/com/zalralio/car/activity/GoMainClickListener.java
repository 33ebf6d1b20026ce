/*
 * Returns to MainActivity from zhengxinActivity when the dialog button is pressed.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;
import android.content.Intent;

class GoMainClickListener implements DialogInterface.OnClickListener {
    final zhengxinActivity activity;

    GoMainClickListener(zhengxinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the task has the activities
        // above it finished and receives the intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
