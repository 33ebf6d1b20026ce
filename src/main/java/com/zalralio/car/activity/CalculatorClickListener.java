/*
 * Routes a click on its view to CalculatorActivity.handleBack, the same method the back key
 * reaches through BaseActivity.
 */
package com.zalralio.car.activity;

import android.view.View;

class CalculatorClickListener implements View.OnClickListener {
    final CalculatorActivity activity;

    CalculatorClickListener(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
