/*
 * Fills an HTML template from the assets with the about text and loads it into the activity's
 * WebView.
 */
package com.zalralio.car.activity;

import com.zalralio.car.util.CommonUtils;

class WebViewLoadTask implements Runnable{
	final AboutDataCallback callback;
	
	WebViewLoadTask(AboutDataCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public void run() {
		String source = CommonUtils.readAssetText(callback.activity, "webview_base");
		// String.replace swaps every literal "%1$s" without using a regex. A null usedata throws
		// NullPointerException.
		source = source.replace("%1$s", callback.activity.aboutInfo.usedata);
		// The base URL is null and the HTML is given as UTF-8.
		callback.activity.webView.loadDataWithBaseURL(null, source, "text/html", "utf-8", null);
	}
}
