/*
 * Receives the order page through the raw ApiCallback interface. A non-empty page replaces the
 * list. An empty or null page keeps the current rows and shows a "no orders" toast. Any reply,
 * success or error, stops both the refresh and pull-more indicators.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.OrderPage;
import com.zalralio.car.util.ToastHelper;

class MyOrderResultCallback implements ApiCallback {
	final MyOrderActivity activity;
	
	MyOrderResultCallback(MyOrderActivity act) {
		activity = act;
	}
	
	public void handleResult(OrderPage result, ApiRequest<OrderPage> request) {
		activity.refreshLayout.setPullRefresh(false);
		activity.refreshLayout.setPullMore(false);
		// Unlike the history callback, the list is cleared only here, so an empty reply leaves the
		// previous orders on screen.
		if(result != null && result.orderList.size() > 0) {
			activity.adapter.clearData();
			activity.adapter.setDataWithMessage(result.orderList, 0, "");
		}else{
			ToastHelper.INSTANCE.showMessage("暂无订单");
		}
	}

	@Override
	public void onDataChanged(Object data, ApiRequest request) {
		@SuppressWarnings("unchecked")
		ApiRequest<OrderPage> req = (ApiRequest<OrderPage>)request;
		handleResult((OrderPage)data, req);
	}

	@Override
	public void onErrorHappened(int code, int subCode, String message,
			ApiRequest request) {
		// Both indicators are stopped, and the existing rows stay.
		activity.refreshLayout.setPullRefresh(false);
		activity.refreshLayout.setPullMore(false);
		ToastHelper.INSTANCE.showMessage(message);
	}
}
