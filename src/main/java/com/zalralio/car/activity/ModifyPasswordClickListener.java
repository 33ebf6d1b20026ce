/*
 * Sends a click on its view to the password activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class ModifyPasswordClickListener implements View.OnClickListener {
	final ModifyPasswordActivity activity;
	
	ModifyPasswordClickListener(ModifyPasswordActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}

}
