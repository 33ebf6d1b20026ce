package com.zalralio.car.activity;

import android.content.DialogInterface;

/**
 * A dialog button that takes no action beyond the dialog closing itself.
 */
class MyJiFenGoodsCancelListener implements DialogInterface.OnClickListener {
	final MyJiFenGoodsActivity activity;
	
	MyJiFenGoodsCancelListener(MyJiFenGoodsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
