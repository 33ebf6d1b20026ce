/*
 * Click handler that forwards every click to RegisterActivity.handleBack, so back handling stays
 * on the register screen.
 */
package com.zalralio.car.activity;

import android.view.View;

/**
 * The title's back button: defers to the activity's own back handling.
 */
class RegisterClickListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.handleBack();
    }
}
