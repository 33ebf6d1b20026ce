/*
 * Logs a user in with phone and password and hands success back to the caller, which started it
 * under request code 3. login sends both values by GET to LoginResultCallback. fetchUserInfo takes
 * a LabelItem token, encodes its linkUrl as access_token and asks for the UserProfile, passing the
 * token on to LoginUserInfoCallback. The screens opened through the register and reset listeners
 * report back under codes 1 and 2; RESULT_OK from either one ends this screen with RESULT_OK too.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.UserInfo;
import com.zalralio.car.data.UserProfile;
import com.zalralio.car.util.LabelItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity extends BaseActivity {
	private View rootView;
	EditText phoneEdit;
	EditText passwordEdit;
	private View registerView;
	private View resetView;
	private TextView loginButton;
	
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivityForResult(intent, 3);
	}
	
	void fetchUserInfo(LabelItem token) {
		// If encoding threw, the request would go out with an empty access_token; UTF-8 is a
		// charset Java always supports, so the catch is not reached in practice.
		String accessToken = "";
		try {
			accessToken = URLEncoder.encode(token.linkUrl, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String url = String.format("http://www.autoshop.example/app/api/index.php?c=user&a=getuser&access_token=%1$s",
				accessToken);
		ApiRequest<UserProfile> request = new ApiRequest<UserProfile>(this, UserProfile.class, new LoginUserInfoCallback(this, token));
		request.setCacheEnabled(true);
		request.setResponseType(7);
		request.executeGet(url, null);
	}

	void login(String phone, String password) {
		// Uri.encode keeps characters such as spaces or "&" in the phone or password from breaking
		// the query string.
		String url = String.format("http://www.autoshop.example/app/api/index.php?c=user&a=login&mobile=%1$s&passwd=%2$s",
				Uri.encode(phone), Uri.encode(password));
		ApiRequest<UserInfo> request = new ApiRequest<UserInfo>(this, UserInfo.class, new LoginResultCallback(this));
		request.setCacheEnabled(true);
		request.setResponseType(5);
		request.executeGet(url, null);
	}
	
	private void initTitleBar() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		TextView tv = findView(rootView, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		tv.setText(R.string.user_login);
		leftGroup.setOnClickListener(new LoginBackClickListener(this));
	}

	private void initViews() {
		phoneEdit = findView(rootView, R.id.user_login_admin_edit);
		passwordEdit = findView(rootView, R.id.user_login_psd_edit);
		registerView = findView(rootView, R.id.user_login_reg_group);
		resetView = findView(rootView, R.id.user_login_reset_group);
		loginButton = findView(rootView, R.id.user_login_enter_btn);
		registerView.setOnClickListener(new LoginRegisterClickListener(this));
		resetView.setOnClickListener(new LoginForgetPasswordClickListener(this));
		loginButton.setOnClickListener(new LoginSubmitClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_login_layout, null);
		setContentView(rootView);
		initTitleBar();
		initViews();
	}

	@Override
	public void handleBack() {
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK for codes 1 or 2 leaves this screen open, and super is
		// not called for those codes.
		if(requestCode == 2
				|| requestCode == 1) {
			if(resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
