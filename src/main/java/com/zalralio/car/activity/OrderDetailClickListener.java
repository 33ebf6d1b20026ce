/*
 * Click handler that forwards every click to OrderDetailActivity.handleBack, keeping the order
 * detail's back logic on the activity.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The title's back button: defers to the activity's own back handling.
 */
class OrderDetailClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    OrderDetailClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
