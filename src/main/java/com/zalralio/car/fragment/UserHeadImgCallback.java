/*
 * Finishes an avatar change after the image upload. Once the server accepts the new head image
 * URL, it closes the loading message, stores the URL in the saved user info and loads it into the
 * fragment's avatar view. On error it closes the message and toasts the server's text.
 * UserPhotoUploadCallback creates it with the URL that the upload returned.
 */
package com.zalralio.car.fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.activity.BaseActivity;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.ToastHelper;
import com.zalralio.car.util.UserInfo;

class UserHeadImgCallback implements ApiCallback<Object> {
    final UserFragment fragment;
    /**
     * The uploaded image's URL, kept from the upload reply, because this reply's data is never
     * read.
     */
    final String imgUrl;

    UserHeadImgCallback(UserFragment fragment, String imgUrl) {
        this.fragment = fragment;
        this.imgUrl = imgUrl;
    }

    @Override
    public void onDataChanged(Object data, ApiRequest<Object> apiRequest) {
        // Both outcomes dismiss the loading message opened when the upload started.
        BaseActivity activity = (BaseActivity) this.fragment.getActivity();
        activity.dismissLoading();
        // Saves the new URL in the stored user info, so later calls to updateContentView show it
        // too.
        UserInfo info = SessionPrefs.loadUserInfo(activity);
        info.headerimg = this.imgUrl;
        SessionPrefs.saveUserInfo(activity, info);
        // Shows the new avatar straight away instead of waiting for a refresh.
        Glide.with(this.fragment.getActivity()).load(this.imgUrl).placeholder(R.drawable.user_default_avator).error(R.drawable.user_default_avator).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(this.fragment.mUserHeadImg);
        ToastHelper.INSTANCE.showMessage("头像上传成功");
    }

    @Override
    public void onErrorHappened(int resultCode, int errorCode, String errorMsg, ApiRequest<Object> apiRequest) {
        ((BaseActivity) this.fragment.getActivity()).dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMsg);
    }
}
