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

class UserFragment$3 implements ApiCallback<Object> {
    final UserFragment this$0;
    final String val$imgUrl;

    UserFragment$3(UserFragment userFragment, String imgUrl) {
        this.this$0 = userFragment;
        this.val$imgUrl = imgUrl;
    }

    @Override
    public void onDataChanged(Object data, ApiRequest<Object> apiRequest) {
        // Both outcomes dismiss the loading message opened when the upload started.
        BaseActivity activity = (BaseActivity) this.this$0.getActivity();
        activity.dismissLoading();
        // Saves the new URL in the stored user info, so later calls to updateContentView show it
        // too.
        UserInfo info = SessionPrefs.loadUserInfo(activity);
        info.headerimg = this.val$imgUrl;
        SessionPrefs.saveUserInfo(activity, info);
        // Shows the new avatar straight away instead of waiting for a refresh.
        Glide.with(this.this$0.getActivity()).load(this.val$imgUrl).placeholder(R.drawable.user_default_avator).error(R.drawable.user_default_avator).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().into(this.this$0.mUserHeadImg);
        ToastHelper.INSTANCE.showMessage("头像上传成功");
    }

    @Override
    public void onErrorHappened(int resultCode, int errorCode, String errorMsg, ApiRequest<Object> apiRequest) {
        ((BaseActivity) this.this$0.getActivity()).dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMsg);
    }
}
