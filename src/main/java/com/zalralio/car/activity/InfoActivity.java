/*
 * Shows the saved user profile and forwards edits to other screens. onCreate loads UserInfo from
 * SessionPrefs before initViews, because showUserInfo reads it. When the screen opened under
 * request code 1 returns RESULT_OK, the profile is reloaded and redrawn, and modified is set so
 * that handleBack reports RESULT_OK to the caller, which started this screen under request code 5.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;

public class InfoActivity extends BaseActivity {
	private View rootView;
	private TextView nameText;
	private TextView phoneText;
	private TextView sexText;
	private TextView areaText;
	private TextView securityText;
	UserInfo userInfo;
	String phone;
	/**
	 * Set only in onActivityResult after a successful edit; it decides whether handleBack sets a
	 * result.
	 */
	private boolean modified = false;
	
	public static void start(Activity activity) {
		Intent intent = new Intent(activity, InfoActivity.class);
		activity.startActivityForResult(intent, 5);
	}
	
	/**
	 * Each empty field shows the placeholder "还未填写". Sex code 1 shows 男 and 2 shows 女, and
	 * anything else shows the placeholder. The area joins province and city with a space and trims
	 * it, e.g. an empty province and city "X" give "X", while both empty give the placeholder.
	 */
	private void showUserInfo(UserInfo user) {
		if(TextUtils.isEmpty(user.name)) {
			nameText.setText("还未填写");
		} else {
			nameText.setText(user.name);
		}
		// The emptiness test runs on the masked value returned by maskPhone, not on the raw phone.
		String phone = CommonUtils.maskPhone(user.phone);
		if(TextUtils.isEmpty(phone)) {
			phoneText.setText("还未填写");
		} else {
			phoneText.setText(phone);
		}
		if(user.sex == 1) {
			sexText.setText("男");
		} else if(user.sex == 2) {
			sexText.setText("女");
		} else {
			sexText.setText("还未填写");
		}
		String s = user.province + " " + user.city;
		s = s.trim();
		if(TextUtils.isEmpty(s)) {
			areaText.setText("还未填写");
		} else {
			areaText.setText(s);
		}
	}
	
	private void initTitleBar() {
		ViewGroup leftGroup = findView(rootView, R.id.title_left_group);
		ViewGroup rightGroup = findView(rootView, R.id.title_right_group);
		rightGroup.setVisibility(View.VISIBLE);
		ImageView image = findView(rootView, R.id.title_right_img);
		image.setImageResource(R.drawable.icon_user_edit);
		TextView tv = findView(rootView, R.id.title_center_text);
		tv.setText(R.string.user_info_title);
		leftGroup.setOnClickListener(new InfoBackClickListener(this));
		rightGroup.setOnClickListener(new InfoAddClickListener(this));
	}
	
	private void initViews() {
		nameText = findView(rootView, R.id.user_info_name);
		phoneText = findView(rootView, R.id.user_info_phone);
		sexText = findView(rootView, R.id.user_info_sex);
		areaText = findView(rootView, R.id.user_info_area);
		securityText = findView(rootView, R.id.user_info_security);
		securityText.setOnClickListener(new InfoModifyClickListener(this));
		showUserInfo(userInfo);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = SessionPrefs.loadUserInfo(this);
		// When the profile has no phone, the phone field falls back to subLabel of the stored
		// login token.
		if(!TextUtils.isEmpty(userInfo.phone)) {
			phone = userInfo.phone;
		} else {
			phone = SessionPrefs.loadLoginToken(this).subLabel;
		}
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_userinfo_layout, null);
		setContentView(rootView);
		initTitleBar();
		initViews();
	}
	
	@Override
	public void handleBack() {
		if(modified) {
			// The launching intent itself is passed back as the result data.
			setResult(RESULT_OK, getIntent());
		}
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 1 && resultCode == RESULT_OK) {
			userInfo = SessionPrefs.loadUserInfo(this);
			showUserInfo(userInfo);
			modified = true;
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
