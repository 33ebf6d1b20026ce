/*
 * Background thread for SeetingsActivity that clears Glide's disk cache here, off the main thread,
 * then hands the finishing steps back to the UI thread.
 */
package com.zalralio.car.activity;

import com.bumptech.glide.Glide;
import com.zalralio.car.util.ToastHelper;

/**
 * Clears Glide's disk cache off the main thread, then closes the progress dialog and tells the user.
 */
class CacheClearThread extends Thread {
    final SeetingsActivity activity;

    CacheClearThread(SeetingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Glide.get(activity).clearDiskCache();
        // Dismissing the dialog and showing a toast touch views, so they are posted to the UI
        // thread rather than run on this one.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.dismissLoading();
                ToastHelper.INSTANCE.showMessage("缓存已清除");
            }
        });
    }
}
