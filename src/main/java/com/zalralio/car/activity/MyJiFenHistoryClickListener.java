/*
 * Sends a click on its view to the MyJiFen history activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class MyJiFenHistoryClickListener implements View.OnClickListener {
	final MyJiFenHistoryActivity activity;
	
	MyJiFenHistoryClickListener(MyJiFenHistoryActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
