/*
 * Sends a click on its view to the MyJiFen activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class MyJiFenClickListener implements View.OnClickListener {
	final MyJiFenActivity activity;
	
	MyJiFenClickListener(MyJiFenActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
