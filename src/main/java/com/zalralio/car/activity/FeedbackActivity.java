/*
 * Collects one free-text feedback message and posts it. The submit button's click checks that the
 * text is not empty, shows a loading message, then submitFeedback sends the text under the key
 * content to leaveMsgAddUrl, with FeedbackSubmitCallback handling the reply. Back simply finishes.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.ToastHelper;

import java.util.HashMap;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	private View rootView;
	private EditText contentEdit;
	private TextView submitButton;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, FeedbackActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * The single parameter content carries the whole text; the request uses response type 31 and
	 * the POST flag true.
	 */
	private void submitFeedback(String content) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		ApiRequest<Object> request = new ApiRequest<Object>(this, Object.class, new FeedbackSubmitCallback(this));
		request.setCacheEnabled(true);
		request.setResponseType(31);
		request.executePost(ApiUrls.leaveMsgAddUrl, params, true);
	}

	@Override
	public void handleBack() {
		finish();
	}

	private void initTitleBar() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView tv = findView(rootView, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		tv.setText("意见反馈");
		leftGroup.setOnClickListener(new FeedbackBackClickListener(
				this));
	}

	private void initViews() {
		contentEdit = findView(rootView, R.id.feedback_edit);
		submitButton = findView(rootView, R.id.feedback_btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_feedback_layout, null);
		setContentView(rootView);
		initTitleBar();
		initViews();
	}

	@Override
	public void onClick(View v) {
		// An empty box shows a toast and returns before any loading message or request, so blank
		// feedback is never sent.
		String content = contentEdit.getText().toString();
		if(TextUtils.isEmpty(content)) {
			ToastHelper.INSTANCE.showMessage("请填写反馈意见");
			return;
		}
		showLoading("正在提交...", true);
		submitFeedback(content);
	}
}
