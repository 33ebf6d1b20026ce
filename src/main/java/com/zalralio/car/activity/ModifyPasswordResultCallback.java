/*
 * Handles the password request's reply. On success it closes the screen with a toast that depends
 * on the mode; on error it shows the server's message. Both paths dismiss the loading indicator
 * first.
 */
package com.zalralio.car.activity;

import android.app.Activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.SessionPrefs;
import com.zalralio.car.util.ToastHelper;

class ModifyPasswordResultCallback implements ApiCallback<Object> {

	final ModifyPasswordActivity activity;
	final String message;
	
	ModifyPasswordResultCallback(ModifyPasswordActivity act, String message) {
		activity = act;
		this.message = message;
	}
	
	@Override
	public void onDataChanged(Object data, ApiRequest<Object> request) {
		activity.dismissLoading();
		// State 0 is the old-and-new password flow. It updates the saved session record. Any other
		// state reports RESULT_OK to the caller instead.
		if(activity.state == 0) {
			// modify password, save to record
			activity.userInfo.iconUrl = message;
			SessionPrefs.saveLoginToken(activity, activity.userInfo);
			ToastHelper.INSTANCE.showMessage("修改密码成功");
			activity.finish();
		}else{
			activity.setResult(Activity.RESULT_OK);
			ToastHelper.INSTANCE.showMessage("新密码设置成功");
			activity.finish();
		}
	}

	@Override
	public void onErrorHappened(int code, int subCode, String message,
			ApiRequest<Object> request) {
		// Dismissed before the toast, so a failed request never leaves the spinner up.
		activity.dismissLoading();
		ToastHelper.INSTANCE.showMessage(message);
	}

}
