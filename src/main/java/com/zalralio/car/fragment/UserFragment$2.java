package com.zalralio.car.fragment;

import android.text.TextUtils;

import com.zalralio.car.activity.BaseActivity;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class UserFragment$2 implements ApiCallback<String> {
    final UserFragment this$0;

    UserFragment$2(UserFragment userFragment) {
        this.this$0 = userFragment;
    }

    @Override
    public void onDataChanged(String data, ApiRequest<String> apiRequest) {
        // An empty reply counts as a failed upload. A non-empty reply is the image URL, and the
        // loading message stays up for the second request.
        if (TextUtils.isEmpty(data)) {
            ((BaseActivity) this.this$0.getActivity()).dismissLoading();
            ToastHelper.INSTANCE.showMessage("上传图片失败");
        } else {
            this.this$0.requestUploadHeadImg(data);
        }
    }

    @Override
    public void onErrorHappened(int resultCode, int errorCode, String errorMsg, ApiRequest<String> apiRequest) {
        ((BaseActivity) this.this$0.getActivity()).dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMsg);
    }
}
