/*
 * Shows the FAQ article in a WebView. onCreate builds the title bar and the WebView, puts a
 * centered spinner over the root, then sends a GET for the FAQ entry. QADataCallback receives the
 * ArticleDetail result; faq, webView and hideProgress are package-private, so that class in the
 * same package can reach them.
 */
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
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ArticleDetail;
import com.zalralio.car.util.ApiUrls;

public class QAActivity extends BaseActivity {

    private RelativeLayout rootView;

    WebView webView;

    private ProgressBar progressBar;

    ArticleDetail faq;

    public static void start(Context context) {
        Intent intent = new Intent(context, QAActivity.class);
        context.startActivity(intent);
    }

    private void initTitleBar() {
        ViewGroup leftContainer = findView(rootView, R.id.title_left_group);
        ViewGroup rightContainer = findView(rootView, R.id.title_right_group);
        TextView centerText = findView(rootView, R.id.title_center_text);
        rightContainer.setVisibility(View.INVISIBLE);
        centerText.setText("常见问题");
        leftContainer.setOnClickListener(new QAClickListener(this));
    }

    private void initWebView() {
        webView = findView(rootView, R.id.faq_webivew);
        WebSettings settings = webView.getSettings();
        // JavaScript stays off, so the page renders as static content; text without a declared
        // charset is decoded as UTF-8.
        settings.setJavaScriptEnabled(false);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setAllowFileAccess(true);
    }

    private void loadFaq() {
        // Adds the faq type to the shared article-detail endpoint; infoDetailUrl must already hold
        // a query string, since this appends with &.
        String url = ApiUrls.infoDetailUrl + "&type=faq";
        ApiRequest<ArticleDetail> request = new ApiRequest<ArticleDetail>(this, ArticleDetail.class,
                new QADataCallback(this));
        request.setCacheEnabled(true);
        request.setResponseType(30);
        request.executeGet(url, null);
    }

    private void showProgress() {
        // The spinner is added straight to the RelativeLayout root and centered in it, so it sits
        // over the WebView until removed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar = new ProgressBar(this);
        progressBar.setLayoutParams(params);
        rootView.addView(progressBar);
    }

    /**
     * Undoes showProgress; each showProgress call creates a new ProgressBar, so each call needs a
     * matching call here.
     */
    final void hideProgress() {
        rootView.removeView(progressBar);
    }

    @Override
    public void handleBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.activity_qa_layout, null);
        setContentView(rootView);
        initTitleBar();
        initWebView();
        // The spinner is in place before the request starts, so the callback has a view to remove.
        showProgress();
        loadFaq();
    }

}
