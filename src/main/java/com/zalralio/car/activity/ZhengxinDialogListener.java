/*
 * Dialog click handler that starts zhengxinActivity with OrderCommitActivity's shop list, selected
 * ids, chosen years and car info, read at click time so it passes whatever values they hold then.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

/**
 * The tip dialog's OK: opens the credit upload for the documents that were checked.
 */
class ZhengxinDialogListener implements DialogInterface.OnClickListener {
    final OrderCommitActivity activity;

    ZhengxinDialogListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        zhengxinActivity.start(activity, activity.cityData, activity.selectedIds, activity.years, activity.carInfo);
    }
}
