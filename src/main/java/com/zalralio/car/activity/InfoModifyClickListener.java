/*
 * Opens ModifyPasswordActivity for the activity's phone, passing 0 where the forgot-password flow
 * passes 1.
 */
package com.zalralio.car.activity;

import android.view.View;

class InfoModifyClickListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoModifyClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ModifyPasswordActivity.start(activity, activity.phone, 0);
    }

}
