/*
 * Receives the shop list for zhengxinActivity. Either outcome hides the loading state. Non-null
 * data reveals the client view, is stored in shopInfo and then fills the dealer spinner; null data
 * changes nothing and shows no message, and errors show the server's text.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.data.ShopList;
import com.zalralio.car.util.ToastHelper;

// 征信数据
class ZhengxinDataCallback implements ApiCallback<ShopList> {
    final zhengxinActivity activity;

    ZhengxinDataCallback(zhengxinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChanged(ShopList data, ApiRequest<ShopList> request) {
        activity.hideLoading();
        if (data != null) {
            activity.clientView.setVisibility(View.VISIBLE);

            // Stored before setupDealerSpinner so the spinner setup finds shopInfo already set.
            activity.shopInfo = data;
            activity.setupDealerSpinner();
        }
    }

    @Override
    public void onErrorHappened(int requestCode, int errorCode, String errorMessage, ApiRequest<ShopList> request) {
        activity.hideLoading();
        ToastHelper.INSTANCE.showMessage(errorMessage);
    }
}
