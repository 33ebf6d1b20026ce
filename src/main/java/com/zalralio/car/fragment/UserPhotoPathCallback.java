/*
 * Starts an avatar change once an image path has been chosen. It opens a loading message that
 * can't be cancelled and that the upload callbacks later close, then hands the path to the
 * fragment's uploadPhoto.
 */
package com.zalralio.car.fragment;

import com.zalralio.car.activity.BaseActivity;
import com.zalralio.car.util.PathCallback;

/**
 * Receives the chosen image path and starts the upload.
 */
class UserPhotoPathCallback implements PathCallback {
    final UserFragment fragment;

    UserPhotoPathCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(String path) {
        ((BaseActivity) this.fragment.getActivity()).showLoading("正在上传头像...", false);
        this.fragment.uploadPhoto(path);
    }
}
