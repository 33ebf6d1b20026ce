/*
 * Second step of login, run with the LabelItem built from the first reply. A non-null profile is
 * copied into the util UserInfo model, and both the account and the profile are saved to
 * SessionPrefs before the dialog is dismissed. A profile without a name opens AddInfoActivity; any
 * other closes the login screen with RESULT_OK. A null profile or an error shows a toast and
 * leaves the screen open, and error code 6 gets a fixed wrong-account-or-password message.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.UserProfile;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.ToastHelper;

class LoginUserInfoCallback implements ApiCallback<UserProfile> {
    final LoginActivity activity;
    final LabelItem account;

    LoginUserInfoCallback(LoginActivity activity, LabelItem account) {
        this.activity = activity;
        this.account = account;
    }

    public void handleUserInfo(UserProfile result, ApiRequest<UserProfile> req) {
        if (result != null) {
            com.zalralio.car.util.UserInfo userInfo = new com.zalralio.car.util.UserInfo();
            userInfo.name = result.name;
            userInfo.phone = result.phone;
            // sex arrives as text: an empty value becomes 0, otherwise it is parsed, e.g. "1"
            // becomes 1; a non-numeric value makes parseInt throw NumberFormatException.
            userInfo.sex = TextUtils.isEmpty(result.sex) ? 0 : Integer.parseInt(result.sex);
            userInfo.person_id = result.personId;
            userInfo.province = result.province;
            userInfo.city = result.city;
            userInfo.headerimg = result.headerImg;
            userInfo.score = result.allScore;
            userInfo.create_time = result.createTime;

            // Save the account and the user info
            SessionPrefs.saveLoginToken(activity, account);
            // Saving happens before any navigation, so the session is stored whichever screen
            // comes next.
            SessionPrefs.saveUserInfo(activity, userInfo);
            activity.dismissLoading();
            ToastHelper.INSTANCE.showMessage("登录成功");
            // An empty name means the profile still needs filling in, so AddInfoActivity opens
            // instead of returning to the caller.
            if (userInfo == null || TextUtils.isEmpty(userInfo.name)) {
                AddInfoActivity.start(activity, 1, userInfo);
            } else {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        } else {
            activity.dismissLoading();
            ToastHelper.INSTANCE.showMessage("登录失败");
        }
    }

    @Override
    public void onDataChanged(UserProfile result, ApiRequest<UserProfile> apiRequest) {
        handleUserInfo(result, apiRequest);
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<UserProfile> apiRequest) {
        activity.dismissLoading();
        // All other codes show the message from the error callback unchanged.
        if (errCode == 6) {
            ToastHelper.INSTANCE.showMessage("账号或密码错误");
        } else {
            ToastHelper.INSTANCE.showMessage(message);
        }
    }
}
