/*
 * Receives the index response (banner header list and hot cars) and stores it on the fragment. It
 * mirrors CarHomeListener: the adapter is updated only when both data sets exist, and the second
 * arrival ends the round by clearing isConnecting and the pull indicators.
 */
package com.zalralio.car.fragment;

import com.zalralio.car.data.HomeData;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class CarIndexListener implements ApiCallback<HomeData> {
    final HomeFragment fragment;
   CarIndexListener(HomeFragment fragment) {
       this.fragment = fragment;
    }

    @Override
    public void onDataChanged(HomeData data, ApiRequest<HomeData> request) {
        if (data != null) {
            fragment.mCarHomeIndex = data;
            // request() fetches configuration only while it is null. On a later refresh it is
            // normally already set, so this branch alone closes the round.
            if (fragment.mCarHomeType != null) {
                fragment.isConnecting = false;
                fragment.mListView.setPullRefresh(false);
                fragment.mListView.setPullMore(false);
                fragment.mAdapter.setCarHome(fragment.mCarHomeType);
                fragment.mAdapter.setCarIndex(fragment.mCarHomeIndex);
            }
        } else {
            // Null data is not stored. The loading state is cleared so the list does not keep
            // spinning.
            if (fragment.isConnecting) {
                fragment.mListView.setPullRefresh(false);
                fragment.mListView.setPullMore(false);
                fragment.isConnecting = false;

            }
        }

    }

    @Override
    public void onErrorHappened(int errorCode, int errorType, String errorMessage,
            ApiRequest<HomeData> request) {
        // Shows the server message once, then closes the round so a second failing callback stays
        // silent.
        if (fragment.isConnecting) {
            fragment.mListView.setPullRefresh(false);
            fragment.mListView.setPullMore(false);
            ToastHelper.INSTANCE.showMessage(errorMessage);
            fragment.isConnecting = false;
        }
    }
}
