/*
 * Builds the article page by putting usedata into the webview_base asset template and loads it
 * into the WebView as UTF-8 HTML.
 */
package com.zalralio.car.activity;

import com.zalralio.car.util.CommonUtils;

class WebviewLoader implements Runnable {
    final ZixunDataCallback owner;

    WebviewLoader(ZixunDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        String webviewBase = CommonUtils.readAssetText(owner.activity, "webview_base");
        // String.replace swaps every literal %1$s and leaves other percent sequences alone;
        // usedata must be non-null or replace throws.
        String temp = webviewBase.replace("%1$s", owner.activity.zixunInfo.usedata);

        owner.activity.webView.loadDataWithBaseURL(null, temp, "text/html", "utf-8", null);
    }
}
