/*
 * Gates the order action on the car detail screen. A saved login token with a non-empty linkUrl
 * counts as logged in. A logged-in user whose saved profile is missing or has no name gets a
 * dialog leading to AddInfoActivity, while a complete profile goes straight to OrderCommitActivity
 * with carInfo. Anyone not logged in gets a dialog leading to LoginActivity.
 */
package com.zalralio.car.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;

class OrderClickListener implements View.OnClickListener {
    final CarDetailActivity activity;

    OrderClickListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LabelItem tokenItem = SessionPrefs.loadLoginToken(activity);
        if (tokenItem != null && !TextUtils.isEmpty(tokenItem.linkUrl)) {  // login
            UserInfo userInfo = SessionPrefs.loadUserInfo(activity);
            if (userInfo == null || TextUtils.isEmpty(userInfo.name)) { // fill
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setCancelable(true);
                builder.setMessage("您的个人信息还不完整，请先完善个人信息后再进行用车操作！");
                // The action button sits in the negative slot and the do-nothing one in the
                // positive slot; userInfo may be null here and is passed on as is.
                builder.setNegativeButton("确定", new AddInfoDialogListener(this, userInfo));
                builder.setPositiveButton("取消", new CloseDialogListener(this));
                builder.show();

            } else {  // ok
                // Reached only with a token and a non-empty saved name.
                OrderCommitActivity.start(activity, activity.carInfo);
            }

        } else { // not login
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setCancelable(true);
            builder.setMessage("您还未登录，请先登录后再进行用车操作！");
            builder.setNegativeButton("登录", new LoginDialogListener(this));
            builder.setPositiveButton("取消", new DismissDialogListener(this));
            builder.show();
        }
    }


}
