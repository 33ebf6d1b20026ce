/*
 * Back button listener for InfoActivity; the click only calls the activity's handleBack.
 */
package com.zalralio.car.activity;

import android.view.View;

class InfoBackClickListener implements View.OnClickListener {
    final InfoActivity activity;

    InfoBackClickListener(InfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }

}
