/*
 * Sends a click on its view to the MyJiFenGoods activity's back handling.
 */
package com.zalralio.car.activity;

import android.view.View;

class MyJiFenGoodsClickListener implements View.OnClickListener {
	final MyJiFenGoodsActivity activity;
	
	MyJiFenGoodsClickListener(MyJiFenGoodsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		activity.handleBack();
	}
	
}
