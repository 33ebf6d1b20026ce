package com.zalralio.car.activity;

import com.zalralio.car.util.CommonUtils;

class WebViewLoadTask implements Runnable{
	final AboutDataCallback activity;
	
	WebViewLoadTask(AboutDataCallback act) {
		activity = act;
	}
	
	@Override
	public void run() {
		String source = CommonUtils.readAssetText(activity.activity, "webview_base");
		source = source.replace("%1$s", activity.activity.aboutInfo.usedata);
		activity.activity.webView.loadDataWithBaseURL(null, source, "text/html", "utf-8", null);
	}
}
