package com.zalralio.car.activity;

import com.bumptech.glide.Glide;
import com.zalralio.car.util.ToastHelper;

/**
 * Clears Glide's disk cache off the main thread, then closes the progress dialog and tells the user.
 */
class CacheClearThread extends Thread implements Runnable {
    final SeetingsActivity activity;
    private boolean cleared;

    CacheClearThread(SeetingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!cleared) {
            Glide.get(activity).clearDiskCache();
            cleared = true;
            activity.runOnUiThread(this);
        } else {
            activity.dismissLoading();
            ToastHelper.INSTANCE.showMessage("缓存已清除");
        }
    }
}
