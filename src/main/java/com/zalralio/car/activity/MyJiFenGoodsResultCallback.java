/*
 * Receives the goods detail through the raw ApiCallback interface, stores it on the activity and
 * redraws the screen. An error only shows a toast.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.Goods;
import com.zalralio.car.util.ToastHelper;

class MyJiFenGoodsResultCallback implements ApiCallback {
	final MyJiFenGoodsActivity activity;
	
	MyJiFenGoodsResultCallback(MyJiFenGoodsActivity act) {
		activity = act;
	}
	
	public void handleResult(Goods result, ApiRequest<Goods> request) {
		// A null result leaves the previous item and the current view as they were.
		if(result != null) {
			// Assigned before bindData so that activity.item already holds the new goods when the
			// binding runs.
			activity.item = result;
			activity.bindData();
		}
	}

	@Override
	public void onDataChanged(Object data, ApiRequest request) {
		@SuppressWarnings("unchecked")
		ApiRequest<Goods> req = (ApiRequest<Goods>)request;
		handleResult((Goods)data, req);
	}

	@Override
	public void onErrorHappened(int code, int subCode, String message,
			ApiRequest request) {
		ToastHelper.INSTANCE.showMessage(message);
	}
}
