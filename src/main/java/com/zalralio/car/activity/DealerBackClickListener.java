/*
 * Back button listener for DealerActivity; the click is passed straight to the activity's
 * handleBack method.
 */
package com.zalralio.car.activity;

import android.view.View;

class DealerBackClickListener implements View.OnClickListener {
    final DealerActivity activity;

    DealerBackClickListener(DealerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }

}
