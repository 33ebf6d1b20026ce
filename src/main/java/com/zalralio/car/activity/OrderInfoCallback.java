/*
 * Receives the shop list for OrderCommitActivity and stores it in cityData, from where
 * ZhengxinDialogListener passes it on at click time. An error only toasts its message and leaves
 * cityData as it was.
 */
package com.zalralio.car.activity;

import com.zalralio.car.data.ShopList;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

/**
 * Keeps the shops, which the credit upload offers.
 */
class OrderInfoCallback implements ApiCallback<ShopList> {
    final OrderCommitActivity activity;

    OrderInfoCallback(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(ShopList result, ApiRequest<ShopList> apiRequest) {
        activity.cityData = result;
    }

    @Override
    public void onErrorHappened(int srcLabel, int errCode, String message, ApiRequest<ShopList> apiRequest) {
        ToastHelper.INSTANCE.showMessage(message);
    }
}
