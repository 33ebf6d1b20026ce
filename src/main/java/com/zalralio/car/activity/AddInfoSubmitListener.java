/*
 * Validates the profile form and stops at the first failing check with a toast: an empty name, no
 * gender radio checked, then no city chosen. When all pass it builds a UserInfo, shows a loading
 * dialog and hands the object to the activity's submitUserInfo.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.util.ToastHelper;
import com.zalralio.car.util.UserInfo;

class AddInfoSubmitListener implements View.OnClickListener {
    final AddInfoActivity activity;

    AddInfoSubmitListener(AddInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String name = activity.nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.INSTANCE.showMessage("请输入您的姓名");
            return;
        }

        if (activity.maleRadio.isChecked() || activity.femaleRadio.isChecked()) {

        } else {
            ToastHelper.INSTANCE.showMessage("请选择性别");
            return;
        }

        String cityStr = activity.city;
        if (TextUtils.isEmpty(cityStr)) {
            ToastHelper.INSTANCE.showMessage("请选择你的所在地");
            return;
        }

        UserInfo info = new UserInfo();
        info.name = name;
        // The phone field is filled from the activity's userId, not from any form input.
        info.phone = activity.userId;

        // Male maps to sex 1 and female to sex 2.
        if (activity.maleRadio.isChecked()) {
            info.sex = 1;
        } else if (activity.femaleRadio.isChecked()) {
            info.sex = 2;
        } else {
            info.sex = 1;
        }

        info.person_id = "";
        // City and province come from activity fields; the city was checked above.
        info.city = activity.city;
        // Province is copied without a check of its own.
        info.province = activity.province;

        // The dialog is shown before submitting so AddInfoCallback's dismissLoading has one to
        // close on either outcome.
        activity.showLoading("正在请求...", true);
        activity.submitUserInfo(info);
    }
}
