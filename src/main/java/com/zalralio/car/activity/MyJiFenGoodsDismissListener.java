package com.zalralio.car.activity;

import android.content.DialogInterface;

/**
 * A dialog button whose handler is empty, so the press only closes the dialog.
 */
class MyJiFenGoodsDismissListener implements DialogInterface.OnClickListener {
	final MyJiFenGoodsActivity activity;
	
	MyJiFenGoodsDismissListener(MyJiFenGoodsActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
