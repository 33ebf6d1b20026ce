package com.zalralio.car.fragment;

import com.zalralio.car.activity.BaseActivity;
import com.zalralio.car.util.PathCallback;

/**
 * Receives the chosen image path and starts the upload.
 */
class UserFragment$1 implements PathCallback {
    final UserFragment this$0;

    UserFragment$1(UserFragment userFragment) {
        this.this$0 = userFragment;
    }

    @Override
    public void callback(String path) {
        ((BaseActivity) this.this$0.getActivity()).showLoading("正在上传头像...", false);
        this.this$0.uploadPhoto(path);
    }
}
