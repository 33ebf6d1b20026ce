/*
 * Shows a dealer sign-up screen made of an info article plus a name, phone and address form.
 * onCreate hides the scroll content and the submit button, overlays a centred spinner and requests
 * the article by GET, whose result goes to DealerDetailCallback. A submit click checks the three
 * fields in order, shows a loading message and posts them through submitDealer to
 * DealerSubmitCallback. showProgress and hideProgress share the progressBar field, so hideProgress
 * removes the spinner that showProgress most recently added.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ArticleDetail;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.ToastHelper;
import com.zalralio.car.widget.DynamicHeightImageView;

import java.util.HashMap;

public class DealerActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout rootLayout;
	ScrollView scrollView;
	DynamicHeightImageView prevImageView;
	WebView descWebView;
	private EditText nameEdit;
	private EditText phoneEdit;
	private EditText areaEdit;
	TextView submitButton;
	private ProgressBar progressBar;
	ArticleDetail joinUsInfo;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, DealerActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The map keys name, phone and address are the form fields sent in the POST; the address
	 * argument comes from the area edit box.
	 */
	private void submitDealer(String name,String phone,String address) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("name", name);
		params.put("phone", phone);
		params.put("address", address);
		ApiRequest<Object> request = new ApiRequest<Object>(this, Object.class, new DealerSubmitCallback(this));
		request.setCacheEnabled(true);
		request.setResponseType(32);
		request.executePost(ApiUrls.joinAddUrl, params, true);
	}

	private void initTitleBar() {
		ViewGroup leftGroup = findView(rootLayout, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootLayout, R.id.title_right_group);
		TextView tv = findView(rootLayout, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		tv.setText("加盟方式");
		leftGroup.setOnClickListener(new DealerBackClickListener(
				this));
	}

	private void initViews() {
		scrollView = findView(rootLayout, R.id.dealer_scrollview);
		prevImageView = findView(rootLayout, R.id.dealer_prev_imgview);
		descWebView = findView(rootLayout, R.id.dealer_desc_text);
		nameEdit = findView(rootLayout, R.id.dealer_name_edit);
		phoneEdit = findView(rootLayout, R.id.dealer_phone_edit);
		areaEdit = findView(rootLayout, R.id.dealer_area_edit);
		submitButton = findView(rootLayout, R.id.dealer_button);
		submitButton.setOnClickListener(this);
	}
	
	private void loadJoinUsInfo() {
		// The joinus type is appended to infoDetailUrl with "&" to select which article is
		// fetched.
		String url = ApiUrls.infoDetailUrl + "&type=joinus";
		ApiRequest<ArticleDetail> request = new ApiRequest<ArticleDetail>(this, ArticleDetail.class, new DealerDetailCallback(this));
		request.setCacheEnabled(true);
		request.setResponseType(30);
		request.executeGet(url, null);
	}
	
	/**
	 * The spinner is built in code rather than in the layout; CENTER_IN_PARENT works because the
	 * root is a RelativeLayout.
	 */
	private void showProgress() {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		progressBar = new ProgressBar(this);
		progressBar.setLayoutParams(lp);
		rootLayout.addView(progressBar);
	}
	
	final void hideProgress() {
		rootLayout.removeView(progressBar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast is needed because showProgress attaches children with RelativeLayout rules.
		rootLayout = (RelativeLayout) LayoutInflater.from(this)
				.inflate(R.layout.activity_dealer_layout, null);
		setContentView(rootLayout);
		initTitleBar();
		initViews();
		// Content and the submit button stay hidden while the info request is pending, with only
		// the spinner visible.
		scrollView.setVisibility(View.INVISIBLE);
		submitButton.setVisibility(View.INVISIBLE);
		showProgress();
		loadJoinUsInfo();
	}

	@Override
	public void handleBack() {
		finish();
	}
	
	@Override
	public void onClick(View v) {
		String name = nameEdit.getText().toString();
		if(TextUtils.isEmpty(name)) {
			ToastHelper.INSTANCE.showMessage("请填写您的姓名");
			return;
		}
		String phone = phoneEdit.getText().toString();
		if(TextUtils.isEmpty(phone)) {
			ToastHelper.INSTANCE.showMessage("请填写您的手机号码");
			return;
		}
		String area = areaEdit.getText().toString();
		if(TextUtils.isEmpty(area)) {
			ToastHelper.INSTANCE.showMessage("请填写您所在的地址");
			return;
		}
		// The loading message is shown before the request starts, so it covers the whole POST.
		showLoading("正在上传...", true);
		submitDealer(name, phone, area);
	}
}
