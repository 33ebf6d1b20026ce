/*
 * Sends a click on its view to the MyJifenCommit activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class MyJifenCommitClickListener implements View.OnClickListener {
	final MyJifenCommitActivity activity;
	
	MyJifenCommitClickListener(MyJifenCommitActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
