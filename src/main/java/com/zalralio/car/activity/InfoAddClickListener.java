/*
 * Opens AddInfoActivity from InfoActivity with the activity's current userInfo and 1, the same
 * call LoginUserInfoCallback makes.
 */
package com.zalralio.car.activity;

import android.view.View;

class InfoAddClickListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoAddClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddInfoActivity.start(activity, 1, activity.userInfo);
    }

}
