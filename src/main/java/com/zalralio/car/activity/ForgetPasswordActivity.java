/*
 * Runs a phone-based password reset in two steps: request an SMS code, then verify it. Clicks go
 * to helper listener classes, which call sendCode and verifyCode; the replies reach
 * ForgetPasswordSendCodeCallback and ForgetPasswordResetCallback, and the reset callback is also
 * given the phone. The countdown, counting and phone fields are package-visible so those helpers
 * can share the resend state, and startCountdown schedules a CountdownRunnable one second later on
 * the inherited handler. checkPhone and checkCode return an error message, or null when the input
 * passes.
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
import com.zalralio.car.data.SmsCodeRequest;
import com.zalralio.car.data.SmsCodeResult;

public class ForgetPasswordActivity extends BaseActivity {
	private View rootView;
	EditText phoneEdit;
	EditText codeEdit;
	TextView sendCodeButton;
	private TextView submitButton;
	int countdown;
	boolean counting;
	String phone;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, ForgetPasswordActivity.class);
		context.startActivity(intent);
	}
	
	void sendCode(String phone) {
		// The phone is inserted into the query as-is, with no encoding.
		String url = String.format("http://www.autoshop.example/app/api/index.php?c=user&a=mobilesend&mobile=%1$s", phone);
		ApiRequest<SmsCodeResult> request = new ApiRequest<SmsCodeResult>(this, SmsCodeResult.class, new ForgetPasswordSendCodeCallback(this));
		request.setCacheEnabled(true);
		request.setResponseType(1);
		request.executeGet(url, null);
	}

	/**
	 * codeId goes out with the entered code and phone, so it must come from the earlier send-code
	 * reply.
	 */
	void verifyCode(String phone, String code, String codeId) {
		String url = String.format("http://www.autoshop.example/app/api/index.php?c=user&a=mobilecheck&mobile=%1$s&codenum=%2$s&codeid=%3$s",
				phone, code, codeId);
		ApiRequest<SmsCodeRequest> request = new ApiRequest<SmsCodeRequest>(this, SmsCodeRequest.class, new ForgetPasswordResetCallback(this, phone));
		request.setCacheEnabled(true);
		request.setResponseType(2);
		request.executeGet(url, null);
	}

	private void initTitleBar() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView tv = findView(rootView, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		tv.setText(R.string.user_forget_title_text);
		leftGroup.setOnClickListener(new ForgetPasswordBackClickListener(
				this));
	}

	private void initViews() {
		phoneEdit = findView(rootView, R.id.user_forget_phone_edit);
		codeEdit = findView(rootView, R.id.user_forget_code_edit);
		sendCodeButton = findView(rootView, R.id.user_forget_code_btn);
		submitButton = findView(rootView, R.id.user_forget_button);
		sendCodeButton.setOnClickListener(new ForgetPasswordNextClickListener(
				this));
		submitButton.setOnClickListener(new ForgetPasswordSubmitClickListener(
				this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_forget_password_layout, null);
		setContentView(rootView);
		initTitleBar();
		initViews();
	}

	@Override
	public void handleBack() {
		finish();
	}
	
	final void startCountdown() {
		handler.postDelayed(new CountdownRunnable(this), 1000);
	}
	
	/**
	 * Only emptiness and length are checked: e.g. "1380013" (7 characters) returns the
	 * wrong-number message, while any string of 11 or more characters returns null.
	 */
	final String checkPhone() {
		String phone = phoneEdit.getText().toString();
		if(TextUtils.isEmpty(phone)) {
			return "请输入手机号码";
		}
		if(phone.length() < 11) {
			return "请输入正确的手机号码";
		}
		return null;
	}
	
	final String checkCode() {
		String code = codeEdit.getText().toString();
		if(TextUtils.isEmpty(code)) {
			return "请输入验证码";
		}
		return null;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the screen opened under request code 4 returns RESULT_OK, this screen closes too;
		// any other result for code 4 is dropped without calling super.
		if(requestCode == 4) {
			if(resultCode == RESULT_OK) {
				finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
