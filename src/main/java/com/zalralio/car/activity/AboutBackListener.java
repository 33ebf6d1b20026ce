/*
 * Forwards any click on the view it is attached to into AboutActivity.handleBack, so the back
 * action stays defined in the activity.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * 点击事件监听
 */
class AboutBackListener implements View.OnClickListener {
    final AboutActivity activity;

    AboutBackListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
