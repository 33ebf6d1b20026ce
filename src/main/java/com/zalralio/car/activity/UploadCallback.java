/*
 * Receives the picked image path, shows a loading dialog the user cannot cancel, and posts the
 * file for the slot recorded in selectedIndex.
 */
package com.zalralio.car.activity;

import com.zalralio.car.util.PathCallback;

class UploadCallback implements PathCallback {
    final ImageClickListener owner;

    UploadCallback(ImageClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void callback(String path) {
        owner.activity.showLoading("正在上传图片...", false);
        owner.activity.postContent(path, owner.activity.selectedIndex);
    }
}
