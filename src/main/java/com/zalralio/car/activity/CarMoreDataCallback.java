/*
 * Takes the brand list response for CarMoreActivity and writes it into the activity. It stops both
 * pull indicators, stores the data and the requested page, and replaces the adapter contents.
 */
package com.zalralio.car.activity;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.BrandData;
import com.zalralio.car.util.ToastHelper;

class CarMoreDataCallback implements ApiCallback {
    final CarMoreActivity activity;

    CarMoreDataCallback(CarMoreActivity activity) {
        this.activity = activity;
    }

    public void onDataLoaded(BrandData data, ApiRequest<BrandData> request) {
        // Both indicators are stopped before the null check, so they end even when no data
        // arrives.
        activity.listView.setPullRefresh(false);
        activity.listView.setPullMore(false);
        if (data == null) return;
        activity.brandInfo = data;
        // loadedPage changes only on success, copying the page the activity recorded when it sent
        // the request.
        activity.loadedPage = activity.requestPage;
        activity.listAdapter.clearData();
        activity.listAdapter.setDataWithMessage(data.brandList, 0, "");

    }

    @Override
    public void onDataChanged(Object data, ApiRequest request) {
        // Delegates with a cast, so the data is expected to be BrandData.
        onDataLoaded((BrandData) data, request);
    }

    @Override
    public void onErrorHappened(int type, int code, String errorMessage, ApiRequest request) {
        activity.listView.setPullRefresh(false);
        activity.listView.setPullMore(false);
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
