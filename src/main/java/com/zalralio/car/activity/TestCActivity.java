package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalralio.car.R;

/**
 * Test screen with a WebView that loads the next entry of a fixed address list each time it is
 * created or brought back by an intent. It and TestBActivity open each other with
 * FLAG_ACTIVITY_REORDER_TO_FRONT, so coming back here reuses an existing instance and goes through
 * onNewIntent instead of onCreate. Both paths share the static urlIndex, which cycles through
 * URLS.
 */
public class TestCActivity extends BaseActivity implements View.OnClickListener {
	
	private View rootView;
	/**
	 * Static count of onCreate calls across instances, shown in the text view.
	 */
	public static int createCount;
	
	public WebView webView;
	public View errorLayout;
	
	/**
	 * Static and shared by every instance. Each load reads URLS at this index, then advances it by
	 * one, back to 0 after the last address.
	 */
	public static int urlIndex;
	
	public static String[] URLS = {
		"http://www.educity.cn/wenda/175549.html", 
		"http://www.163.com", 
		"http://news.ifeng.com/mainland/special/xjpknfwzdsg/",
		"http://tieba.baidu.com/",
		"http://www.xinhuanet.com/",
		"http://www.kaixin001.com/",
		"http://www.douban.com/",
		"http://www.renren.com/",
		"http://www.youku.com/",
		"http://bj.58.com/",
		"http://www.mi.com/"
	};
	
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, TestCActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);//ReorderToFront的标志
		activity.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		rootView = LayoutInflater.from(this).inflate(R.layout.test2_main, null);
		setContentView(rootView);
		
		createCount++;
		
		((TextView) findView(rootView, R.id.textview)).setText("Test---CCCCC--" + createCount);
		findView(rootView, R.id.button).setOnClickListener(this);
		
		errorLayout = findView(rootView, R.id.html_error_layout);
		webView = findView(rootView, R.id.webview);
		
		// Must run after errorLayout and webView are looked up, because it uses both.
		showWebView();
		
		//支持网页JS脚本
        webView.getSettings().setJavaScriptEnabled(true);
        //适应屏幕,根据分辨率调整
        webView.getSettings().setLoadWithOverviewMode(true);
        //设置客户端WebViewClient
        webView.setWebViewClient(new TestCWebClient(this));
        
        //WebView加载web资源
        webView.loadUrl(URLS[urlIndex]);
        // Wraps to 0 after the last entry: with 11 entries, index 10 is followed by 0.
        urlIndex = (urlIndex + 1) % URLS.length;
		
		Log.d("devlog", "-C-onCreate----");
	}
	
	final void showWebView() {
		dismissLoading();
		webView.setVisibility(View.VISIBLE);
		errorLayout.setVisibility(View.GONE);
	}

	@Override
	public void handleBack() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		TestBActivity.start(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.d("devlog", "-C-onNewIntent-----");
		// Clears the page already shown before the next address loads in the reused WebView.
		webView.clearView();
		//WebView加载web资源
        webView.loadUrl(URLS[urlIndex]);
        urlIndex = (urlIndex + 1) % URLS.length;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Log.d("devlog", "-C-onResume----");
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Log.d("devlog", "-C-onPause----");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("devlog", "-C-onDestroy----");
	}

}
