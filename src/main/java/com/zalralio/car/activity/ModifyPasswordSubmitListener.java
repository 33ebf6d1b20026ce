/*
 * Checks the password form and, if it is valid, starts the update request with a blocking loading
 * indicator. The reply arrives in ModifyPasswordResultCallback, which dismisses that indicator.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.util.ToastHelper;

class ModifyPasswordSubmitListener implements View.OnClickListener {
	final ModifyPasswordActivity activity;
	
	ModifyPasswordSubmitListener(ModifyPasswordActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Only state 0 needs the old password. Other states skip straight to checking the new one.
		if(activity.state == 0) {
			//modify old password
			String err = activity.checkOldPassword();
			// An empty or null error string means the field passed.
			if(!TextUtils.isEmpty(err)) {
				ToastHelper.INSTANCE.showMessage(err);
				return;
			}
		}
		String err = activity.checkNewPassword();
		if(!TextUtils.isEmpty(err)) {
			ToastHelper.INSTANCE.showMessage(err);
		}else{
			//request modify
			activity.showLoading("正在请求...", true);
			// Read after validation so that the value sent is the one that was checked.
			final String newPass = activity.newPasswordEdit.getText().toString();
			activity.updatePassword(activity.phone, newPass);
		}
	}
}
