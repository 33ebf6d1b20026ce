/*
 * Receives the article for ZixunDetailActivity. Either outcome hides the loading state. Non-null
 * data is stored in zixunInfo and rendering is posted to the UI thread, since the WebView must be
 * used there; null data does nothing further.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.Article;
import com.zalralio.car.util.ToastHelper;

class ZixunDataCallback implements ApiCallback<Article> {
    final ZixunDetailActivity activity;

    ZixunDataCallback(ZixunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(Article data, ApiRequest<Article> request) {
        activity.hideLoading();
        if (data != null) {
            // Set before posting because WebviewLoader reads zixunInfo.usedata when it runs.
            activity.zixunInfo = data;
            activity.runOnUiThread(new WebviewLoader(this));
        }
    }

    @Override
    public void onErrorHappened(int requestCode, int errorCode, String errorMessage, ApiRequest<Article> request) {
        activity.hideLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
