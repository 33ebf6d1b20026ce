/*
 * Finishes a feedback submission for FeedbackActivity. Both paths dismiss the loading dialog.
 * Success shows a fixed thank-you toast without reading the response, and failure shows the
 * message given to onErrorHappened.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class FeedbackSubmitCallback implements ApiCallback<Object> {
    final FeedbackActivity activity;

    FeedbackSubmitCallback(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(Object result, ApiRequest<Object> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage("感谢您的宝贵意见，我们会努力改进");
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<Object> apiRequest) {
        activity.dismissLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
