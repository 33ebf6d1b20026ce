/*
 * Handles the order-submit reply for OrderCommitActivity; both paths first dismiss the loading
 * dialog, then success shows the tip dialog, whose OK is handled by ZhengxinDialogListener, and
 * failure toasts the server's message.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

/**
 * A booked order leads to the tip dialog; an error is told.
 */
class OrderCommitResultCallback implements ApiCallback<Object> {
    final OrderCommitActivity activity;

    OrderCommitResultCallback(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(Object result, ApiRequest<Object> apiRequest) {
        activity.dismissLoading();
        activity.showTipDialog();
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<Object> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
