/*
 * Sends a click on its view to the MyJiFenClasses activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class MyJiFenClassesClickListener implements View.OnClickListener {
	final MyJiFenClassesActivity activity;
	
	MyJiFenClassesClickListener(MyJiFenClassesActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
