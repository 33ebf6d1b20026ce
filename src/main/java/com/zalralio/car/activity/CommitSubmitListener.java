package com.zalralio.car.activity;

import android.view.View;

/**
 * The period row: opens the period dialog.
 */
class CommitSubmitListener implements View.OnClickListener {
    final OrderCommitActivity activity;

    CommitSubmitListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showPeriodDialog();
    }
}
