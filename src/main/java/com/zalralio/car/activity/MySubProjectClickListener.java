/*
 * Sends a click on its view to the MySubProject activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class MySubProjectClickListener implements View.OnClickListener {
	final MySubProjectActivity activity;
	
	MySubProjectClickListener(MySubProjectActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
