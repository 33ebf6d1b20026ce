/*
 * Receives the result of the zhengxinActivity form submission. Either outcome closes the loading
 * dialog; success opens the activity's success dialog and failure shows the server's errorMessage.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class ZhengxinSubmitCallback implements ApiCallback<Object> {
    final zhengxinActivity activity;

    ZhengxinSubmitCallback(zhengxinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(Object data, ApiRequest<Object> request) {
        activity.dismissLoading();
        activity.showSuccessDialog();
    }

    @Override
    public void onErrorHappened(int requestCode, int errorCode, String errorMessage, ApiRequest<Object> request) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
