/*
 * Does nothing on click; the AlertDialog closes itself after a button press.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final OrderClickListener owner;

    CloseDialogListener(OrderClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
