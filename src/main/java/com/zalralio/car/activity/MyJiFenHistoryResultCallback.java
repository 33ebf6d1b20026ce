/*
 * Receives the history result through the raw ApiCallback interface and rebuilds the list. An
 * empty or missing result leaves the list blank and shows a "no exchange records" toast. An error
 * stops the refresh indicator and shows the message.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.JiFenHistoryResult;
import com.zalralio.car.util.ToastHelper;

class MyJiFenHistoryResultCallback implements
		ApiCallback {
	final MyJiFenHistoryActivity activity;

	MyJiFenHistoryResultCallback(MyJiFenHistoryActivity act) {
		activity = act;
	}

	public void handleResult(JiFenHistoryResult result,
			ApiRequest<JiFenHistoryResult> request) {
		activity.refreshLayout.setPullRefresh(false);
		activity.refreshLayout.setPullMore(false);
		// Cleared before the check, so an empty or null result wipes any old rows rather than
		// keeping them.
		activity.adapter.clearData();
		if (result != null && result.items.size() > 0) {
			activity.adapter.setDataWithMessage(result.items, 0, "");
		} else {
			// Only this branch notifies the list directly, so the now-empty list is redrawn.
			activity.adapter.notifyDataSetChanged();
			ToastHelper.INSTANCE.showMessage("暂无兑换记录");
		}
	}

	@Override
	public void onDataChanged(Object data, ApiRequest request) {
		@SuppressWarnings("unchecked")
		ApiRequest<JiFenHistoryResult> req = (ApiRequest<JiFenHistoryResult>) request;
		handleResult((JiFenHistoryResult) data, req);
	}

	@Override
	public void onErrorHappened(int code, int subCode, String message,
			ApiRequest request) {
		// Pull-more is left as it was, and the existing rows stay.
		activity.refreshLayout.setPullRefresh(false);
		ToastHelper.INSTANCE.showMessage(message);
	}
}
