/*
 * Handles the reply to the exchange submission. Any success dismisses the loading indicator, shows
 * a success toast and closes the screen. An error dismisses the indicator and shows the server's
 * message.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.Goods;
import com.zalralio.car.util.ToastHelper;

class MyJifenCommitResultCallback implements ApiCallback {
	final MyJifenCommitActivity activity;
	
	MyJifenCommitResultCallback(MyJifenCommitActivity act) {
		activity = act;
	}
	
	/**
	 * The returned Goods is not read, so even a null result counts as success.
	 */
	public void handleResult(Goods result, ApiRequest<Goods> request) {
		activity.dismissLoading();
		ToastHelper.INSTANCE.showMessage("兑换成功");
		activity.finish();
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
		activity.dismissLoading();
		ToastHelper.INSTANCE.showMessage(message);
	}
}
