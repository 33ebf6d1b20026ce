/*
 * Item handler for the order form's period dialog.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

/**
 * The period dialog: item i is i + 1 years; rent and deposit follow.
 */
class OrderTypeDialogListener implements DialogInterface.OnClickListener {
    final OrderCommitActivity activity;

    OrderTypeDialogListener(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The index is zero-based, so item 0 sets one year and item 2 sets three; refreshPrice
        // runs after so it sees the new years value.
        activity.years = which + 1;
        activity.refreshPrice();
    }
}
