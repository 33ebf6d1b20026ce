package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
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
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.Article;
import com.zalralio.car.util.ApiUrls;

/**
 * Shows one article in a WebView. The article id comes from the intent, the detail is requested
 * through ApiRequest with a ZixunDataCallback, and a progress bar covers the wait. onCreate sets
 * up the title and the WebView before it shows the bar and sends the request.
 */
public class ZixunDetailActivity extends BaseActivity {
	
	private RelativeLayout rootLayout;
	private String articleId;
	private ProgressBar loadingBar;
	WebView webView;
	
	Article zixunInfo; //咨询详情
	
	public static void start(Context context, String id) {
		Intent intent = new Intent(context, ZixunDetailActivity.class);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing id extra gives null, which the string concatenation in loadDetail turns into
		// the text 'null'.
		articleId = getIntent().getStringExtra("id");
		rootLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_qa_layout, null);
		setContentView(rootLayout);
		
		initTitle();
		
		initWebView();
		
		showLoading();
		
		loadDetail();
	}
	
	private void initTitle() {
		ViewGroup leftGroup = findView(rootLayout, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootLayout, R.id.title_right_group);
		TextView textView = findView(rootLayout, R.id.title_center_text);
		
		rightGroup.setVisibility(View.INVISIBLE);
		textView.setText("咨询详情");
		leftGroup.setOnClickListener(new ZixunDetailClickListener(this));
	}

	@Override
	public void handleBack() {
		finish();
	}
	
	private void initWebView() {
        webView = findView(rootLayout, R.id.faq_webivew);
        WebSettings settings = webView.getSettings();
        //禁用网页JS脚本
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName("UTF-8");
        //允许访问文件
        settings.setAllowFileAccess(true);
    }
	
	private void loadDetail() {
		// The id is appended as one more query parameter to the article detail URL.
		String url = ApiUrls.newsDetailUrl + "&id=" + articleId;
		ApiCallback callback = new ZixunDataCallback(this);
		
		ApiRequest<Article> request = new ApiRequest<Article>(this, Article.class, callback);
		request.setCacheEnabled(true);
		// Caching and the response type are set before the GET is sent with no extra parameters.
		request.setResponseType(34);
		request.executeGet(url, null);
	}
	
	private void showLoading() {
	 	// The bar is built in code and centered in the root RelativeLayout rather than declared in
	 	// the layout file.
	 	RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	 	lp.addRule(RelativeLayout.CENTER_IN_PARENT);
	 	loadingBar = new ProgressBar(this);
	 	loadingBar.setLayoutParams(lp);
	 	rootLayout.addView(loadingBar);
	}
	
	final void hideLoading() {
		// Removes the bar that showLoading added; the method is package-visible so other classes
		// in this package can call it.
		rootLayout.removeView(loadingBar);
	}

}
