/*
 * Shows the dealer-joining layout with a fixed title and hidden title-bar side groups, and looks
 * up its image, description, name, phone and area fields and join button.
 */
package com.zalralio.car.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.widget.DynamicHeightImageView;

public class MainSecondFragment extends BaseFragment {
	private View mRootView;

	private Button mJoinButton;

	private DynamicHeightImageView mPrevView;

	private TextView mDescView;
	private EditText mNameEdit, mPhoneEdit, mAreaView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_dealer_layout, null);
		setTitleView();
		setContentView();

		return mRootView;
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
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		// Hides the root as GONE when the menu is not visible, once the view exists.
		if (getView() != null) {
			getView().setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void setTitleView() {
		ViewGroup mTitleLeftView = findView(mRootView, R.id.title_left_group);
		ViewGroup mTitleRightView = findView(mRootView, R.id.title_right_group);
		TextView mTitleCenterView = findView(mRootView, R.id.title_center_text);

		// Only the center title text is set; both side groups are hidden.
		mTitleRightView.setVisibility(View.INVISIBLE);
		mTitleLeftView.setVisibility(View.INVISIBLE);
		mTitleCenterView.setText("经销商加盟");
	}

	/**
	 * Only looks up and stores the views; nothing is filled in or given a listener here.
	 */
	private void setContentView() {
		mPrevView = findView(mRootView, R.id.dealer_prev_imgview);
		mDescView = findView(mRootView, R.id.dealer_desc_text);
		mNameEdit = findView(mRootView, R.id.dealer_name_edit);
		mPhoneEdit = findView(mRootView, R.id.dealer_phone_edit);
		mAreaView = findView(mRootView, R.id.dealer_area_edit);
		mJoinButton = findView(mRootView, R.id.user_reg_button);
	}
}
