/*
 * Shows the user profile tab, switching between a logged-out view with login and register buttons
 * and a logged-in view with name, masked phone and avatar, then routing menu taps to other
 * screens. Taps that need a login store the chosen action in mLoginEntry (and subType), open the
 * login screen, and are replayed by gotoEntry once updateContentView finds a token, which happens
 * when select runs after initialization. A single PhotoPicker instance handles avatar picking,
 * with results fed in through photoCallback. Logging out clears the stored session and sends a
 * broadcast.
 */
package com.zalralio.car.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.activity.InfoActivity;
import com.zalralio.car.activity.LoginActivity;
import com.zalralio.car.activity.MyOrderActivity;
import com.zalralio.car.activity.MySubProjectActivity;
import com.zalralio.car.activity.RegisterActivity;
import com.zalralio.car.activity.SeetingsActivity;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ApiUrls;
import com.zalralio.car.util.CommonUtils;
import com.zalralio.car.util.LabelItem;
import com.zalralio.car.util.PhotoPicker;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.UserInfo;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class UserFragment extends BaseFragment  implements View.OnClickListener {

	private PhotoPicker photoPicker;
	/**
	 * Stays true until onCreateView finishes, so select does nothing before the views are bound.
	 */
	private boolean isInit = true;
	/**
	 * Action waiting for login: 0 none, 1 orders, 2 and 3 subproject lists using subType, 4 avatar
	 * pick.
	 */
	private int mLoginEntry = 0;
	private View mRootView;
	
	private ViewGroup mUnLoginGroup;
	private TextView mLoginButton;
	private TextView mRegisterButton;
	
	private ViewGroup mLoginGroup;
	private TextView mNickNameText;
	private TextView mPhoneText;
	CircleImageView mUserHeadImg;
	
	private ViewGroup mOrderGroup;
	private ViewGroup mBaoyangGroup;
	private ViewGroup mWeixiuGroup;
	private ViewGroup mSettingGroup;
	private ViewGroup mLoginOutGroup;
	
	private LabelItem mTokenInfo;
	private UserInfo mUserInfo;
	
	/**
	 * Index passed to requestSubproject after login, 0 for menu2 and 1 for menu3; -1 means nothing
	 * is pending.
	 */
	private int subType = -1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The token is loaded before the views are built, so the first updateContentView call
		// shows the matching group.
		mTokenInfo = SessionPrefs.loadLoginToken(getActivity());
		mRootView = View.inflate(getActivity(), R.layout.fragment_user_layout, null);
		setTitleView();
		initContentView();
		// Reset so a stale entry is not replayed when the view is created again.
		mLoginEntry = 0;
		updateContentView();
		isInit = false;
		return mRootView;
	}

	private void updateContentView() {
		// Login is judged only by a non-empty linkUrl, which is also the token passed to the order
		// screen, the subproject screen and the head-image request.
		if (mTokenInfo == null || TextUtils.isEmpty(mTokenInfo.linkUrl)) {
			// Dropping the pending entry while still logged out means a cancelled login does not
			// replay the action on a later refresh.
			mLoginEntry = 0;
			mUnLoginGroup.setVisibility(View.VISIBLE);
			mLoginGroup.setVisibility(View.GONE);
			mLoginOutGroup.setVisibility(View.GONE);
			mUserHeadImg.setImageResource(R.drawable.user_default_avator);
		} else {
			mUnLoginGroup.setVisibility(View.GONE);
			mLoginGroup.setVisibility(View.VISIBLE);
			mLoginOutGroup.setVisibility(View.VISIBLE);
			mUserInfo = SessionPrefs.loadUserInfo(getActivity());
			if (TextUtils.isEmpty(mUserInfo.name)) {
				mNickNameText.setText("还未填写");
			} else {
				mNickNameText.setText(mUserInfo.name);
			}
			// If the profile has no phone, the token's subLabel is used instead; either value is
			// masked before display.
			String phone = TextUtils.isEmpty(mUserInfo.phone) ? CommonUtils.maskPhone(mTokenInfo.subLabel) : CommonUtils.maskPhone(mUserInfo.phone);
			mPhoneText.setText(phone);			
			
			// Without a header URL the image keeps whatever it showed before, such as the default
			// avatar from an earlier logged-out pass.
			if (!TextUtils.isEmpty(mUserInfo.headerimg)) {
			  Glide.with(getActivity()).load(mUserInfo.headerimg)
				    .placeholder(R.drawable.user_default_avator)
				    .error(R.drawable.user_default_avator)
				    .diskCacheStrategy(DiskCacheStrategy.ALL)
				    .dontAnimate()
				    .into(mUserHeadImg);
			}
			// Now that a token exists, run any action that was tapped before login.
			gotoEntry();
			
		}
	}
	
	/**
	 * Runs the remembered action once and then clears it. Example: tapping menu3 while logged out
	 * sets entry 3 and subType 1; after login, select calls updateContentView, which reaches
	 * gotoEntry, opens requestSubproject(1) and resets subType to -1.
	 */
	private void gotoEntry() {
		switch (mLoginEntry) {
		case 1:
			//订单
			MyOrderActivity.start(getActivity(), mTokenInfo.linkUrl);
			break;
		case 2:
			requestSubproject(subType);
			subType = -1;
			break;
		case 3:
			requestSubproject(subType);
			subType = -1;
			break;
		case 4:
			photoPick();
			break;

		default:
			break;
		}
		mLoginEntry = 0;
	}
	
	private void initContentView() {
		
		mUserHeadImg = findView(mRootView, R.id.user_profile_image);
		mUserHeadImg.setOnClickListener(this);
		mUnLoginGroup = findView(mRootView, R.id.user_login_group);
		mLoginButton = findView(mRootView, R.id.user_login_btn);
		mRegisterButton = findView(mRootView, R.id.user_register);
		mLoginButton.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
		
		mLoginGroup = findView(mRootView, R.id.user_info_group);
        mNickNameText = findView(mRootView, R.id.user_nick_name);
		mPhoneText = findView(mRootView, R.id.user_phone_num);
		mLoginGroup.setOnClickListener(this);
		
		mOrderGroup = findView(mRootView, R.id.user_memu1);
		setItemData(mOrderGroup, 0, R.string.user_dingdan_text);
		mOrderGroup.setOnClickListener(this);
		
		mBaoyangGroup = findView(mRootView, R.id.user_memu2);
		setItemData(mBaoyangGroup, 0, R.string.user_baoyang_text);
		mBaoyangGroup.setOnClickListener(this);
		
		mWeixiuGroup = findView(mRootView, R.id.user_memu3);
		setItemData(mWeixiuGroup, 0, R.string.user_weixiu_text);
		mWeixiuGroup.setOnClickListener(this);
		
		mSettingGroup = findView(mRootView, R.id.user_memu32);
		setItemData(mSettingGroup, 0, R.string.user_setting_text);
		mSettingGroup.setOnClickListener(this);
		
		mLoginOutGroup = findView(mRootView, R.id.user_memu5);
		setItemData(mLoginOutGroup, 0, R.string.user_quitlogin_text);
		mLoginOutGroup.setOnClickListener(this);
	}
	
	private void setItemData(View parent, int icon, int titleId) {
		// Each menu row contains its own user_menu_title view, so the lookup is scoped to the row
		// and not to the root.
		TextView titleText = findView(parent, R.id.user_menu_title);
		titleText.setText(titleId);
	}
	
	private void setTitleView() {
		ViewGroup left = findView(mRootView, R.id.title_left_group);
		ViewGroup right = findView(mRootView, R.id.title_right_group);
		TextView title = findView(mRootView, R.id.title_center_text);
		// INVISIBLE, unlike GONE, keeps the side groups' space, so the centered title stays in
		// place.
		right.setVisibility(View.INVISIBLE);
		left.setVisibility(View.INVISIBLE);
		title.setText(R.string.main_tab3_text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_memu1:
			//订单
			if (mTokenInfo == null || TextUtils.isEmpty(mTokenInfo.linkUrl)) {
				mLoginEntry = 1;
				LoginActivity.start(getActivity());
			} else {
				MyOrderActivity.start(getActivity(), mTokenInfo.linkUrl);
			}
			break;
		case R.id.user_memu2:
			//保养
			if (mTokenInfo == null || TextUtils.isEmpty(mTokenInfo.linkUrl)) {
				mLoginEntry = 2;
				subType = 0;
				LoginActivity.start(getActivity());
			} else {
				requestSubproject(0);
			}
			break;
		case R.id.user_memu3:
			if (mTokenInfo == null || TextUtils.isEmpty(mTokenInfo.linkUrl)) {
				mLoginEntry = 3;
				subType = 1;
				LoginActivity.start(getActivity());
			} else {
				requestSubproject(1);
			}
			break;
		//头像
		case R.id.user_profile_image:
			if (mTokenInfo == null || TextUtils.isEmpty(mTokenInfo.linkUrl)) {
				mLoginEntry = 4;
				LoginActivity.start(getActivity());
			} else {
				photoPick();
			}
			break;
			
		case R.id.user_login_btn:
			// A direct login has no pending action to replay.
			mLoginEntry = 0;
			LoginActivity.start(getActivity());
			break;
			
		case R.id.user_register:
			RegisterActivity.start(getActivity());
			break;
			
		case R.id.user_info_group:
			InfoActivity.start(getActivity());
			break;
		case R.id.user_memu32:
			SeetingsActivity.start(getActivity());
			break;
		case R.id.user_memu5:
			// Both stored records are cleared and the cached token is set to null, so the refresh
			// below shows the logged-out layout.
			SessionPrefs.clearUserInfo(getActivity());
			SessionPrefs.clearLoginToken(getActivity());
			mTokenInfo = null;
			mTokenInfo = null;
			updateContentView();
			// The broadcast is sent only after the local state is cleared.
			notifyLoginout();
			break;
		}
	}
	
	/**
	 * 打开保养或维修项目列表
	 */
	private void requestSubproject(int index) {
		// Needs a non-null mTokenInfo; the callers reach this method only after confirming that
		// linkUrl is set.
		MySubProjectActivity.start(getActivity(), mTokenInfo.linkUrl, index);
	}
	
	private void photoPick() {
		// Created lazily and reused; a fresh callback bound to this fragment is attached before
		// each pick.
		if (photoPicker == null) {
			photoPicker = new PhotoPicker(getActivity());
		}
		photoPicker.setCallback(new UserPhotoPathCallback(this));
		photoPicker.pickImage();
	}
	
	/**
	 * 上传图片
	 */
	final void uploadPhoto(String imagePath) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		// Sends the local image path under "content" as a POST request with caching enabled.
		params.put("content", imagePath);
		ApiRequest<String> request = new ApiRequest<String>(getActivity(), String.class, new UserPhotoUploadCallback(this));
		request.setCacheEnabled(true);
		request.setResponseType(28);
		request.executePost(ApiUrls.uploadImgUrl, params, true);
	}
	
	/**
	 * 上传头像
	 */
	final void requestUploadHeadImg(final String imgUrl) {
		
		HashMap<String, String> params = new HashMap<String, String>();
		
		params.put("imgurl", imgUrl);
		// Falls back to an empty token when no login is stored.
		params.put("access_token", mTokenInfo == null ?  "" : mTokenInfo.linkUrl);
		ApiRequest<Object> request = new ApiRequest<Object>(getActivity(), Object.class, new UserHeadImgCallback(this, imgUrl));
		request.setCacheEnabled(true);
		request.setResponseType(18);
		request.executeGet(ApiUrls.setHeaderImgUrl, params);
	}

	/**
	 * 退出登录, 发送广播通知
	 */
	private void notifyLoginout() {
		Intent intent = new Intent();
		intent.setAction("com.zalralio.car.loginout");
        Activity parent = getActivity();
    	parent.sendBroadcast(intent);
	}
	
	/**
	 * Reloads the stored token on each call after initialization, so a login finished in another
	 * screen switches the layout and replays any pending entry.
	 */
	public void select() {
		if (!isInit) {
			mTokenInfo = SessionPrefs.loadLoginToken(getActivity());
			updateContentView();
		}
	}
	
	/**
	 * 把拍照或选图的结果交给photoPicker处理
	 */
	public void photoCallback(int requestCode, int resultCode, Intent data) {
		// Results that arrive before any pick has created the picker are ignored.
		if (photoPicker != null) {
			photoPicker.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Hides the root view whenever the fragment's menu is hidden; before the view exists, only
		// the superclass state changes.
		if (getView() != null) {
			getView().setVisibility(menuVisible? View.VISIBLE : View.GONE);
		}
	}

}
