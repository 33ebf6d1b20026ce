/*
 * Routes a click on its view to ZixunDetailActivity.handleBack, the same method the back key
 * reaches.
 */
package com.zalralio.car.activity;

import android.view.View;

class ZixunDetailClickListener implements View.OnClickListener {
    final ZixunDetailActivity activity;

    ZixunDetailClickListener(ZixunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.handleBack();
    }
}
