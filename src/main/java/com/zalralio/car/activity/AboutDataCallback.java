/*
 * Receives the result of an article-detail request for AboutActivity. Success and error both hide
 * the loading indicator first. A non-null result is then stored in the activity's aboutInfo and a
 * WebViewLoadTask is posted to the UI thread. An error only shows its message as a toast.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ArticleDetail;
import com.zalralio.car.util.ToastHelper;

class AboutDataCallback implements ApiCallback<ArticleDetail> {
    final AboutActivity activity;

    AboutDataCallback(AboutActivity activity) {
        this.activity = activity;
    }

    public void handleDetailResult(ArticleDetail result, ApiRequest<ArticleDetail> req) {
        // Hidden before the null check so the indicator is also cleared when the result is null.
        activity.hideLoading();
        if (result != null) {
            activity.aboutInfo = result;
            activity.runOnUiThread(new WebViewLoadTask(this));
        }
    }

    @Override
    public void onDataChanged(ArticleDetail result, ApiRequest<ArticleDetail> apiRequest) {
        handleDetailResult(result, apiRequest);
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<ArticleDetail> apiRequest) {
        activity.hideLoading();
        ToastHelper.INSTANCE.showMessage(message);
    }
}
