/*
 * Click handler that asks OrderCommitActivity to show its period dialog; OrderTypeDialogListener
 * applies the chosen item.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The period row: opens the period dialog.
 */
class OrderCommitPeriodListener implements View.OnClickListener {
    final OrderCommitActivity activity;

    OrderCommitPeriodListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPeriodDialog();
    }
}
