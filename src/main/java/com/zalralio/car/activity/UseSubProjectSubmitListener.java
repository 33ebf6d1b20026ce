/*
 * Submit handler for UseSubProjectActivity's booking form: reads each field's current text,
 * returns at the first required field that is empty, then builds the parameter map and hands it to
 * requestSubProject.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.util.ToastHelper;

import java.util.HashMap;

/**
 * Validates the booking form top to bottom and submits it. The first empty required field shows
 * its prompt and stops the submit.
 */
class UseSubProjectSubmitListener implements View.OnClickListener {
    final UseSubProjectActivity activity;

    UseSubProjectSubmitListener(UseSubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The order of the checks decides which prompt appears: with both name and plate empty,
        // only the name prompt is shown.
        String name = activity.nameEdit.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.INSTANCE.showMessage("请输入您的姓名");
            return;
        }

        String phone = activity.phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastHelper.INSTANCE.showMessage("请输入您的电话");
            return;
        }

        String plate = activity.plateEdit.getText().toString();
        if (TextUtils.isEmpty(plate)) {
            ToastHelper.INSTANCE.showMessage("请输入您的车牌");
            return;
        }

        // The time comes from a view rather than an edit field but is checked the same way, so a
        // booking cannot go out without it.
        String time = activity.timeView.getText().toString();
        if (TextUtils.isEmpty(time)) {
            ToastHelper.INSTANCE.showMessage("请选择预约时间");
            return;
        }

        // Mileage and description are optional and may be sent empty.
        String mileage = activity.mileageEdit.getText().toString();

        String desc = activity.msgEdit.getText().toString();

        // Keys are the request's parameter names; order_id and car_id come from activity.info, and
        // type becomes text by string concatenation, so 2 is sent as "2".
        HashMap<String, String> info = new HashMap<>();
        info.put("name", name);
        info.put("phone", phone);
        info.put("order_id", activity.info.id);
        info.put("run_num", mileage == null ? "" : mileage);
        info.put("car_num", plate);
        info.put("time", time);
        info.put("car_id", activity.info.carid);
        info.put("type", activity.type + "");
        info.put("desc", desc == null ? "" : desc);
        // The access_token parameter carries the activity's userId.
        info.put("access_token", activity.userId);

        // This loading dialog is cancelable. BookingCallback dismisses it on both success and
        // error.
        activity.showLoading("正在请求...", true);
        activity.requestSubProject(info);
    }
}
