/*
 * Handles the reply to a profile submission from AddInfoActivity. On success it closes the loading
 * dialog, shows a toast, stores the submitted profile and returns RESULT_OK before finishing; on
 * error it only closes the dialog and shows the server message, leaving the form open.
 */
package com.zalralio.car.activity;

import android.app.Activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.ToastHelper;
import com.zalralio.car.util.UserInfo;

class AddInfoCallback implements ApiCallback<Object> {
    final AddInfoActivity activity;
    final UserInfo info;

    AddInfoCallback(AddInfoActivity activity, UserInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onDataChanged(Object data, ApiRequest<Object> request) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage("个人资料添加成功");

        // The saved profile is cleared and then rewritten from info, the object built by the
        // submit listener, not from the reply data.
        SessionPrefs.clearUserInfo(activity);
        SessionPrefs.saveUserInfo(activity, info);

        // The result is set before finish so the starting activity receives RESULT_OK in its
        // onActivityResult.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onErrorHappened(int requestCode, int errorCode, String errorMessage, ApiRequest<Object> request) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
