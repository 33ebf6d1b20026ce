/*
 * Serves both as the FAQ request's callback and as the Runnable that renders it. A non-null result
 * is kept in QAActivity.faq and this object is posted to the UI thread, where run reads the
 * webview_base asset, puts usedata in place of its %1$s marker and loads the page.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ArticleDetail;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.util.ToastHelper;

/**
 * Keeps the FAQ and shows its HTML inside the asset webview_base.
 */
class QADataCallback implements ApiCallback<ArticleDetail>, Runnable {
    final QAActivity activity;

    QADataCallback(QAActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(ArticleDetail result, ApiRequest<ArticleDetail> apiRequest) {
        activity.hideProgress();
        // A null result only hides the progress; the WebView keeps whatever it showed.
        if (result != null) {
            activity.faq = result;
            activity.runOnUiThread(this);
        }
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<ArticleDetail> apiRequest) {
        activity.hideProgress();
        ToastHelper.INSTANCE.showMessage(message);
    }

    @Override
    public void run() {
        String source = CommonUtils.readAssetText(activity, "webview_base");
        source = source.replace("%1$s", activity.faq.usedata);
        activity.webView.loadDataWithBaseURL(null, source, "text/html", "utf-8", null);
    }
}
