/*
 * The dialog button that opens AddInfoActivity in mode 1 with the given user info.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

import com.zalralio.car.util.UserInfo;

class MyJiFenGoodsAddInfoListener implements DialogInterface.OnClickListener {
	final MyJiFenGoodsActivity activity;
	final UserInfo info;
	
	MyJiFenGoodsAddInfoListener(MyJiFenGoodsActivity act, UserInfo i) {
		activity = act;
		info = i;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AddInfoActivity.start(activity, 1, info);
	}
}
