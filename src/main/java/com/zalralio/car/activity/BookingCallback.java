/*
 * Receives the reply to a booking submission on UseSubProjectActivity. Either outcome closes the
 * loading dialog; success shows a fixed confirmation toast and failure shows the server's
 * errorMessage, and the screen stays open in both cases.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class BookingCallback implements ApiCallback<Object> {
    final UseSubProjectActivity activity;

    BookingCallback(UseSubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(Object data, ApiRequest<Object> request) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage("预约信息已成功提交");
    }

    @Override
    public void onErrorHappened(int requestCode, int errorCode, String errorMessage, ApiRequest<Object> request) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
