/*
 * WebViewClient for TestCActivity.
 */
package com.zalralio.car.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.view.View;

/**
 * Keeps the test screen's pages in its WebView: loading shows the progress dialog, a loaded page
 * shows the WebView and a failed one the error layout, until the next page starts.
 */
class TestCWebClient extends WebViewClient {
    final TestCActivity activity;

    TestCWebClient(TestCActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL into the same view and returning true keeps links inside this WebView
        // instead of handing them to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Hiding the error layout at each start lets a new load clear an earlier failure.
        activity.errorLayout.setVisibility(View.GONE);
        activity.showLoading("正在加载...", true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished also fires after a failed load; checking the error layout keeps a failed
        // page from replacing the error view.
        if (activity.errorLayout.getVisibility() != View.VISIBLE) {
            activity.showWebView();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        activity.dismissLoading();
        activity.webView.setVisibility(View.GONE);
        activity.errorLayout.setVisibility(View.VISIBLE);
    }
}
