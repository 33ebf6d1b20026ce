/*
 * Shows a titled screen with a web view and a centred spinner, then requests article data with
 * caching on and hands the reply to AboutDataCallback. onCreate must inflate contentLayout first,
 * because the title setup, the web view lookup and the spinner all work inside it.
 */
package com.zalralio.car.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ArticleDetail;

public class AboutActivity extends BaseActivity {

	WebView webView;
	ArticleDetail aboutInfo;
	private RelativeLayout contentLayout;
	private ProgressBar loadingView;

	public static void start(Context context) {
		Intent intent = new Intent(context, AboutActivity.class);
		context.startActivity(intent);
	}

	private void initTitle() {
		ViewGroup leftGroup = findView(contentLayout, R.id.title_left_group);
		ViewGroup rightGroup = findView(contentLayout, R.id.title_right_group);
		TextView titleText = findView(contentLayout, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		titleText.setText("关于我们");

		leftGroup.setOnClickListener(new AboutBackListener(this));
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void initWebView() {
		webView = findView(contentLayout, R.id.faq_webivew);
		WebSettings settings = webView.getSettings();
		// JavaScript is off, so the page's scripts do not run, and text decodes as UTF-8 by
		// default.
		settings.setJavaScriptEnabled(false);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setAllowFileAccess(true);
	}

	private void loadAboutData() {
		// The type parameter is joined with '&', which makes it a further query parameter only if
		// infoDetailUrl already holds a '?'.
		String url = ApiUrls.infoDetailUrl + "&type=abouts";
		ApiRequest<ArticleDetail> ar = new ApiRequest<ArticleDetail>(this,
				ArticleDetail.class, new AboutDataCallback(this));
		ar.setCacheEnabled(true);
		ar.setResponseType(30);
		ar.executeGet(url, null);
	}

	/**
	 * 显示加载图标
	 */
	private void showLoading() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView = new ProgressBar(this);
		loadingView.setLayoutParams(lp);
		// Added last to the RelativeLayout, so it draws above the other children, centred.
		contentLayout.addView(loadingView);
	}

	/**
	 * 隐藏loading图标
	 */
	final void hideLoading() {
		// Removes the spinner added by showLoading; it is package-private so other classes in this
		// package can call it.
		contentLayout.removeView(loadingView);
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentLayout = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.activity_about_layout, null);
		setContentView(contentLayout);
		initTitle();
		initWebView();
		// The spinner goes up before the request starts, so it shows for the whole load.
		showLoading();
		loadAboutData();
	}
}
