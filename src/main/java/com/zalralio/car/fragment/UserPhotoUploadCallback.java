/*
 * Handles the reply to the avatar image upload, the first of two requests. A returned URL goes to
 * the fragment's requestUploadHeadImg, whose reply reaches UserHeadImgCallback. An empty reply or
 * an error closes the loading message that UserPhotoPathCallback opened.
 */
package com.zalralio.car.fragment;

import android.text.TextUtils;

import com.zalralio.car.activity.BaseActivity;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class UserPhotoUploadCallback implements ApiCallback<String> {
    final UserFragment fragment;

    UserPhotoUploadCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(String data, ApiRequest<String> apiRequest) {
        // An empty reply counts as a failed upload. A non-empty reply is the image URL, and the
        // loading message stays up for the second request.
        if (TextUtils.isEmpty(data)) {
            ((BaseActivity) this.fragment.getActivity()).dismissLoading();
            ToastHelper.INSTANCE.showMessage("上传图片失败");
        } else {
            this.fragment.requestUploadHeadImg(data);
        }
    }

    @Override
    public void onErrorHappened(int resultCode, int errorCode, String errorMsg, ApiRequest<String> apiRequest) {
        ((BaseActivity) this.fragment.getActivity()).dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMsg);
    }
}
