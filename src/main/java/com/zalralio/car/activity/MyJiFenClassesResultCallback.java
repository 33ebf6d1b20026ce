/*
 * Receives the MyJiFenClasses page through the raw ApiCallback interface and casts it to
 * PagedList. A non-null page replaces every row of the list. An error hides the loading and
 * refresh indicators and shows the message.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.PagedList;
import com.zalralio.car.util.ToastHelper;

class MyJiFenClassesResultCallback implements ApiCallback {
	final MyJiFenClassesActivity activity;
	
	MyJiFenClassesResultCallback(MyJiFenClassesActivity act) {
		activity = act;
	}
	
	public void handleResult(PagedList result, ApiRequest<PagedList> request) {
		// Runs before the null check, so the refresh indicator stops even when no data came back.
		activity.listLayout.setPullRefresh(false);
		if(result != null) {
			activity.goodsList = result;
			// Pull-more stays off, so the list holds only this one page.
			activity.listLayout.setPullMore(false);
			activity.listLayout.setOnItemClickListener(activity);
			// Cleared first, so a refresh replaces the rows instead of adding to them.
			activity.adapter.clearData();
			activity.adapter.setDataWithMessage(result.items, 0, "");	
			activity.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDataChanged(Object data, ApiRequest request) {
		@SuppressWarnings("unchecked")
		ApiRequest<PagedList> req = (ApiRequest<PagedList>)request;
		handleResult((PagedList)data, req);
	}

	@Override
	public void onErrorHappened(int code, int subCode, String message,
			ApiRequest request) {
		activity.dismissLoading();
		activity.listLayout.setPullRefresh(false);
		ToastHelper.INSTANCE.showMessage(message);
	}
}
