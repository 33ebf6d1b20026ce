/*
 * Closes the dialog through cancel, which also fires any cancel listener set on the dialog.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final UseSubProjectActivity activity;

    CancelClickListener(UseSubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
