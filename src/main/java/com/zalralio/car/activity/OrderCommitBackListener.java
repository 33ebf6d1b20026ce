/*
 * Click handler that sends every click to OrderCommitActivity.handleBack, so the order form's back
 * handling lives on the activity.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The title's back button: defers to the activity's own back handling.
 */
class OrderCommitBackListener implements View.OnClickListener {
    final OrderCommitActivity activity;

    OrderCommitBackListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
