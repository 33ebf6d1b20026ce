/*
 * Loads the order page into MySubProjectActivity's adapter; either outcome first turns off the
 * refresh layout's pull-refresh and pull-more states so its spinners stop.
 */
package com.zalralio.car.activity;

import com.zalralio.car.data.OrderPage;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

/**
 * Fills the maintenance and repair list with the account's booked cars.
 */
class OrderListCallback implements ApiCallback<OrderPage> {
    final MySubProjectActivity activity;

    OrderListCallback(MySubProjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(OrderPage result, ApiRequest<OrderPage> request) {
        activity.refreshLayout.setPullRefresh(false);
        activity.refreshLayout.setPullMore(false);
        // A null result or empty list keeps the rows already shown and only toasts; a non-empty
        // list replaces them, clearing first so earlier rows are not kept alongside the new ones.
        if (result != null && result.orderList.size() > 0) {
            activity.adapter.clearData();
            activity.adapter.setDataWithMessage(result.orderList, 0, "");
        } else {
            ToastHelper.INSTANCE.showMessage("暂无订单");
        }
    }

    @Override
    public void onErrorHappened(int code, int subCode, String message, ApiRequest<OrderPage> request) {
        activity.refreshLayout.setPullRefresh(false);
        activity.refreshLayout.setPullMore(false);
        ToastHelper.INSTANCE.showMessage(message);
    }
}
