/*
 * First step of login. A non-null reply is packed into a LabelItem and passed to fetchUserInfo,
 * and the loading dialog stays open for that next request. A null reply or an error dismisses the
 * dialog and shows a toast.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.UserInfo;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.ToastHelper;

class LoginResultCallback implements ApiCallback<UserInfo> {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    public void handleLoginResult(UserInfo result, ApiRequest<UserInfo> req) {
        if (result != null) {
            // LabelItem fields are reused as a record here: iconUrl holds the typed password,
            // label the uid, linkUrl the access token and subLabel the phone. This is the object
            // type LoginUserInfoCallback saves with SessionPrefs.saveLoginToken.
            LabelItem loginToken = new LabelItem();
            String password = activity.passwordEdit.getText().toString();
            loginToken.iconUrl = password;
            loginToken.label = result.uid;
            loginToken.linkUrl = result.accessToken;
            loginToken.subLabel = result.phone;
            activity.fetchUserInfo(loginToken);
        } else {
            // The dialog is dismissed only on the failure paths here; success hands it on to the
            // next request.
            activity.dismissLoading();
            ToastHelper.INSTANCE.showMessage("登录失败");
        }
    }

    @Override
    public void onDataChanged(UserInfo result, ApiRequest<UserInfo> apiRequest) {
        handleLoginResult(result, apiRequest);
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<UserInfo> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
