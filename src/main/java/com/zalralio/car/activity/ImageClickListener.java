/*
 * Starts picking an image for the upload slot given by index.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.util.PhotoPicker;

class ImageClickListener implements View.OnClickListener {
    final zhengxinActivity activity;
    final int index;

    ImageClickListener(zhengxinActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // Recorded first because UploadCallback and UploadResultCallback both read selectedIndex
        // later.
        activity.selectedIndex = index;

        if (activity.resultHandler == null) {
            // The picker is made once and reused, but its callback is replaced on each click.
            activity.resultHandler = new PhotoPicker(activity);
        }
        activity.resultHandler.setCallback(new UploadCallback(this));
        activity.resultHandler.pickImage();

    }




}
