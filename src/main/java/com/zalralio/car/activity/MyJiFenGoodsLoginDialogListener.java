/*
 * The dialog button that sends the user from the goods screen to LoginActivity.
 */
package com.zalralio.car.activity;

import android.content.DialogInterface;

class MyJiFenGoodsLoginDialogListener implements DialogInterface.OnClickListener {
	
	final MyJiFenGoodsActivity activity;
	
	MyJiFenGoodsLoginDialogListener(MyJiFenGoodsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		LoginActivity.start(activity);
	}
}
