/*
 * Checks the form's name, phone and address in that order and submits only when all three pass.
 * The first check that fails shows its message and stops the click.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;
import android.view.View;

import com.zalralio.car.util.ToastHelper;

class MyJifenCommitSubmitListener implements View.OnClickListener {
	final MyJifenCommitActivity activity;
	
	MyJifenCommitSubmitListener(MyJifenCommitActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		String err = activity.checkName();
		// An empty or null error string means the field passed.
		if(!TextUtils.isEmpty(err)) {
			ToastHelper.INSTANCE.showMessage(err);
			return;
		}
		err = activity.checkPhone();
		if(!TextUtils.isEmpty(err)) {
			ToastHelper.INSTANCE.showMessage(err);
			return;
		}
		err = activity.checkAddress();
		if(!TextUtils.isEmpty(err)) {
			ToastHelper.INSTANCE.showMessage(err);
			return;
		}
		// Reached only after all three checks returned no error.
		activity.submit();
	}
	
}
