/*
 * Handles the reply to a car detail request for CarDetailActivity. A usable CarInfo sets the
 * title, shows the scroll view and bottom button, and is passed on through bindCarInfo. An error
 * only clears the loading state and shows the message.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.data.CarInfo;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class CarDetailCallback implements ApiCallback {
    final CarDetailActivity activity;

    CarDetailCallback(CarDetailActivity activity) {
        this.activity = activity;
    }

    public void showCarDetail(CarInfo result, ApiRequest<CarInfo> request) {
        // Loading is hidden before the check, so the indicator goes away even when the result is
        // rejected.
        activity.hideLoading();
        if (result == null || TextUtils.isEmpty(result.name) || TextUtils.isEmpty(result.id)) {
            return;
        }
        activity.titleCenter.setText(result.name);
        activity.scrollView.setVisibility(View.VISIBLE);
        activity.btnBottom.setVisibility(View.VISIBLE);
        activity.carInfo = result;
        // carInfo is stored on the activity before bindCarInfo is called.
        activity.bindCarInfo();
    }

    @Override
    public void onDataChanged(Object object, ApiRequest request) {
        showCarDetail((CarInfo) object, request);
    }

    @Override
    public void onErrorHappened(int errorCode, int errorCodeSub, String errorMessage, ApiRequest request) {
        activity.hideLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
