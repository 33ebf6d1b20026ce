/*
 * Last step of registration. The loading dialog closes on both outcomes; a null token on success
 * does nothing more, leaving the user on the form.
 */
package com.zalralio.car.activity;

import com.zalralio.car.data.AuthToken;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.ToastHelper;

/**
 * Stores the new account's token and opens its profile form; the form's result closes this screen.
 */
class RegisterResultCallback implements ApiCallback<AuthToken> {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(AuthToken result, ApiRequest<AuthToken> apiRequest) {
        activity.dismissLoading();
        if (result != null) {
            // The login record is packed into a LabelItem: label holds the uid, subLabel the
            // mobile, iconUrl the password as typed and linkUrl the access token, and
            // SessionPrefs.saveLoginToken stores it.
            LabelItem account = new LabelItem();
            account.label = result.uid;
            account.subLabel = result.mobile;
            account.iconUrl = activity.passwordEdit.getText().toString();
            account.linkUrl = result.accessToken;
            SessionPrefs.saveLoginToken(activity, account);
            AddInfoActivity.start(activity, 0, null);
        }
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<AuthToken> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
