/*
 * Receives the calculator data request. Either outcome hides the loading state; non-null data
 * reveals the content group and fills the spinners, while null data shows a no-data toast and the
 * content stays as it was.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.CalculatorData;
import com.zalralio.car.util.ToastHelper;

class CalculatorDataCallback implements ApiCallback<CalculatorData> {

    final CalculatorActivity activity;

    CalculatorDataCallback(CalculatorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(CalculatorData data, ApiRequest<CalculatorData> request) {
        activity.hideLoading();
        if (data != null) {
            activity.contentGroup.setVisibility(View.VISIBLE);
            // Stored first, so carData is already set when initSpinners runs and when the brand
            // spinner later indexes brandList.
            activity.carData = data;
            activity.initSpinners();
        } else {
            ToastHelper.INSTANCE.showMessage("暂无数据");
        }
    }

    @Override
    public void onErrorHappened(int requestCode, int errorCode, String errorMessage, ApiRequest<CalculatorData> request) {
        activity.hideLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
