/*
 * Row click handler shared by every row; SubOrderAdapter stores each row's CarOrder as the view's
 * tag, which is read back here and sent with the activity's type.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.data.CarOrder;

/**
 * A row of the maintenance and repair list: opens the booking form for that order.
 */
class SubItemClickListener implements View.OnClickListener {
    final MySubProjectActivity activity;

    SubItemClickListener(MySubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UseSubProjectActivity.start(activity, activity.type, (CarOrder) v.getTag());
    }
}
