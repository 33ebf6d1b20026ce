/*
 * Receives the configuration response started by HomeFragment.request() and stores it on the
 * fragment. The adapter is fed only once the index data from CarIndexListener is also present.
 * Whichever of the two responses arrives second clears isConnecting, stops both pull indicators
 * and passes both objects to HomeAdapter.
 */
package com.zalralio.car.fragment;

import com.zalralio.car.data.ConfigData;
import com.zalralio.car.net.ApiCallback;
import com.zalralio.car.net.ApiRequest;
import com.zalralio.car.util.ToastHelper;

class CarHomeListener implements ApiCallback<ConfigData> {
    final HomeFragment fragment;
    CarHomeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDataChanged(ConfigData data, ApiRequest<ConfigData> request) {
        if (data != null) {
            fragment.mCarHomeType = data;
            // If the index has not arrived yet, isConnecting stays true, and CarIndexListener
            // closes the round when its data comes in.
            if (fragment.mCarHomeIndex != null) {
                fragment.isConnecting = false;
                fragment.mListView.setPullRefresh(false);
                fragment.mListView.setPullMore(false);
                fragment.mAdapter.setCarHome(fragment.mCarHomeType);
                fragment.mAdapter.setCarIndex(fragment.mCarHomeIndex);
            }
        } else {
            // A null payload leaves the stored configuration untouched. Indicators are reset only
            // while a round is still marked open.
            if (fragment.isConnecting) {
                fragment.mListView.setPullRefresh(false);
                fragment.mListView.setPullMore(false);
                fragment.isConnecting = false;
            }
        }

    }

    @Override
    public void onErrorHappened(int errorCode, int errorType, String errorMessage,
            ApiRequest<ConfigData> request) {
        // The message is toasted only during an open round. An error that arrives after the round
        // was closed changes nothing.
        if (fragment.isConnecting) {
            fragment.mListView.setPullRefresh(false);
            fragment.mListView.setPullMore(false);
            ToastHelper.INSTANCE.showMessage(errorMessage);
            fragment.isConnecting = false;
        }

    }
}
