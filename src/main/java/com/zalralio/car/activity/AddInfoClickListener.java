/*
 * Click handler holding its AddInfoActivity and forwarding every click to handleBack, so back
 * behaviour stays in one place on the activity.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The title's back button: defers to the activity's own back handling.
 */
class AddInfoClickListener implements View.OnClickListener {
    final AddInfoActivity activity;

    AddInfoClickListener(AddInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
