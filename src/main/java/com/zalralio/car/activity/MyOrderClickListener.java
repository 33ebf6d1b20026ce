/*
 * Sends a click on its view to the order activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class MyOrderClickListener implements View.OnClickListener {
	final MyOrderActivity activity;
	
	MyOrderClickListener(MyOrderActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
