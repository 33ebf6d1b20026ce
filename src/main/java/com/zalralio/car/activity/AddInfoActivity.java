/*
 * Lets the user add (state 0) or edit a profile: name, sex and a province/city pair. The start
 * intent carries the state and, for editing, a serialized UserInfo, and onCreate also reads the
 * saved login token for the access token and user id. These fields must be set before initTitle
 * and initViews read them. Submitting sends the fields with the token as a GET request whose reply
 * goes to AddInfoCallback.
 */
package com.zalralio.car.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;
import com.zalralio.car.net.ApiRequest;

import java.util.HashMap;
import java.util.Map;

public class AddInfoActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	String province;
	String city;
	EditText nameEdit;
	TextView cityText;
	RadioButton maleRadio;
	RadioButton femaleRadio;
	String userId;
	private View contentView;
	private TextView submitButton;
	private View phoneGroup;
	private TextView phoneText;
	private View phoneDivider;
	private RadioGroup sexGroup;
	private int state;
	private UserInfo userInfo;
	private String accessToken;

	public static void start(Activity activity, int state, UserInfo userInfo) {
		Intent intent = new Intent(activity, AddInfoActivity.class);
		// state为0表示添加个人资料，其他表示编辑个人资料
		intent.putExtra("state", state);
		// The result comes back under request code 1. "info" is added only when non-null, and edit
		// mode reads userInfo without a check, so any state other than 0 needs a non-null
		// userInfo.
		if (userInfo != null) {
			intent.putExtra("info", userInfo);
		}
		activity.startActivityForResult(intent, 1);
	}

	final void submitUserInfo(final UserInfo info) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", info.name);
		// String concatenation turns the sex number into text, e.g. 2 becomes "2".
		params.put("sex", info.sex + "");
		params.put("person_id", info.person_id);
		params.put("province", info.province);
		params.put("city", info.city);
		params.put("access_token", accessToken);

		ApiRequest<Object> ar = new ApiRequest<Object>(AddInfoActivity.this, Object.class,
				new AddInfoCallback(AddInfoActivity.this, info));
		ar.setCacheEnabled(true);
		ar.setResponseType(4);
		ar.executeGet("https://service.example/app/api/index.php?c=user&a=setuser", params);
	}

	private void initTitle() {
		ViewGroup leftGroup = findView(contentView, R.id.title_left_group);
		ViewGroup rightGroup = findView(contentView, R.id.title_right_group);
		TextView titleText = findView(contentView, R.id.title_center_text);
		rightGroup.setVisibility(View.INVISIBLE);
		titleText.setText(state == 0 ? "添加个人资料" : "编辑个人资料");
		leftGroup.setOnClickListener(new AddInfoClickListener(this));
	}

	private void initViews() {
		nameEdit = findView(contentView, R.id.user_add_name_edit);
		phoneGroup = findView(contentView, R.id.user_add_phone_group);
		phoneText = findView(contentView, R.id.user_add_phone_edit);
		phoneDivider = findView(contentView, R.id.user_add_phone_divider);
		sexGroup = findView(contentView, R.id.user_add_sex_radiogroup);
		maleRadio = findView(contentView, R.id.user_add_sex_male);
		femaleRadio = findView(contentView, R.id.user_add_sex_female);
		sexGroup.setOnCheckedChangeListener(this);
		cityText = findView(contentView, R.id.user_add_city_text);
		submitButton = findView(contentView, R.id.user_add_Btn);
		// Add mode hides the phone row and seeds the region from the GPS-based values in
		// SessionPrefs.
		if (state == 0) {
			phoneGroup.setVisibility(View.GONE);
			phoneDivider.setVisibility(View.GONE);
			province = SessionPrefs.getGpsProvince(this);
			city = SessionPrefs.getGpsCity(this);
		} else {
			phoneGroup.setVisibility(View.VISIBLE);
			phoneDivider.setVisibility(View.VISIBLE);
			nameEdit.setText(userInfo.name);
			// The phone shown is the login user id passed through maskPhone, not a field of
			// userInfo.
			String mobile = CommonUtils.maskPhone(userId);
			phoneText.setText(mobile);
			// A sex value of 2 checks the female button; any other value checks male.
			if (userInfo.sex == 2) {
				maleRadio.setChecked(false);
				femaleRadio.setChecked(true);
			} else {
				maleRadio.setChecked(true);
				femaleRadio.setChecked(false);
			}
			province = userInfo.province;
			city = userInfo.city;
		}
		// Province and city are shown joined by one space, e.g. "A" and "B" become "A B".
		String text = province + " " + city;
		cityText.setText(text);
		cityText.setOnClickListener(new AddInfoCityListener(this));
		submitButton.setOnClickListener(new AddInfoSubmitListener(this));
	}

	@Override
	public void handleBack() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request code 9 replaces the region; other results leave
		// province and city unchanged. The extras are read under the keys "provence" and "city".
		if (requestCode == 9 && resultCode == RESULT_OK) {
			province = data.getStringExtra("provence");
			city = data.getStringExtra("city");
			String text = province + " " + city;
			cityText.setText(text);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing "state" extra defaults to 0, the add mode.
		state = getIntent().getIntExtra("state", 0);
		userInfo = (UserInfo) getIntent().getSerializableExtra("info");
		LabelItem userLabel = SessionPrefs.loadLoginToken(this);
		// The token item's linkUrl holds the access token, and its subLabel holds the user id
		// passed to maskPhone.
		accessToken = userLabel.linkUrl;
		userId = userLabel.subLabel;
		contentView = LayoutInflater.from(this)
				.inflate(R.layout.activity_addinfo_layout, null);
		setContentView(contentView);
		initTitle();
		initViews();
	}
}
