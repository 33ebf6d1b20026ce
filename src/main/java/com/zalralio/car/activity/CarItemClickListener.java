/*
 * Opens the detail screen for one list row, using the adapter's list activity as the starting
 * context and the CarInfo captured when the listener was made.
 */
package com.zalralio.car.activity;

import android.view.View;

import com.zalralio.car.data.CarInfo;

class CarItemClickListener implements View.OnClickListener {
    final CarListAdapter adapter;
    final CarInfo carItem;

    CarItemClickListener(CarListAdapter adapter, CarInfo carItem) {
        this.adapter = adapter;
        this.carItem = carItem;
    }

    @Override
    public void onClick(View v) {
        CarDetailActivity.startWithInfo(adapter.activity, carItem);
    }
}
