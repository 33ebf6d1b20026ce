/*
 * Applies the result of a car list request to CarListActivity. Success and failure both stop the
 * refresh and load-more indicators, show the header, reset selectedIndex to -1 and rebuild the
 * header flow layout. Success then records the page and hands the cars to the adapter. Failure
 * drops carListData and shows the message.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.data.CarListResponse;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class CarListLoadCallback implements ApiCallback {
    final CarListActivity activity;

    CarListLoadCallback(CarListActivity activity) {
        this.activity = activity;
    }

    public void showCarList(CarListResponse result, ApiRequest<CarListResponse> request) {
        activity.refreshLayout.setPullRefresh(false);
        activity.refreshLayout.setPullMore(false);
        activity.headerGroup.setVisibility(View.VISIBLE);
        activity.selectedIndex = -1;
        activity.fillFlowLayout(activity.headerFlowLayout);
        // When reloadFlag is set, the old rows are dropped whatever the result. CarListRefreshTask
        // clears this flag and asks for page 1, so a pull-to-refresh instead clears the rows
        // through the page-1 check below.
        if (activity.reloadFlag) {
            activity.listAdapter.clearData();
        }
        if (result != null) {
            activity.loadedPage = activity.requestPage;
            activity.pageSize = 1;
            if (activity.loadedPage == 1) {
                activity.listAdapter.clearData();
            }
            activity.carListData = result;
            activity.listAdapter.setDataWithMessage(result.carList, 0, "");
        } else {
            // A null result keeps the existing rows and only redraws them.
            activity.listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDataChanged(Object object, ApiRequest request) {
        showCarList((CarListResponse) object, request);
    }

    @Override
    public void onErrorHappened(int errorCode, int errorCodeSub, String errorMessage, ApiRequest request) {
        activity.refreshLayout.setPullRefresh(false);
        activity.refreshLayout.setPullMore(false);
        activity.headerGroup.setVisibility(View.VISIBLE);
        activity.selectedIndex = -1;
        activity.fillFlowLayout(activity.headerFlowLayout);
        // With reloadFlag cleared, a failed request leaves the rows already shown in place.
        if (activity.reloadFlag) {
            activity.listAdapter.clearData();
        }
        activity.carListData = null;
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
