/*
 * Finishes the dealer info submission. Either outcome dismisses the loading dialog. Success shows
 * a fixed confirmation that the info was uploaded and ignores the response body; failure shows the
 * message from the error callback.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class DealerSubmitCallback implements ApiCallback<Object> {
    final DealerActivity activity;

    DealerSubmitCallback(DealerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(Object result, ApiRequest<Object> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage("信息已上传，请等待我们的联系电话");
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<Object> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
