/*
 * Routes a click on its view to zhengxinActivity.handleBack, the same method the back key reaches.
 */
package com.zalralio.car.activity;

import android.view.View;

class ZhengxinClickListener implements View.OnClickListener {
    final zhengxinActivity activity;

    ZhengxinClickListener(zhengxinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
