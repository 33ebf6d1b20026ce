/*
 * Runs a pull-to-refresh: shows the refresh indicator, clears reloadFlag and requests page 1 of
 * the car list.
 */
package com.zalralio.car.activity;

class CarListRefreshTask implements Runnable {
    final CarListActivity activity;

    CarListRefreshTask(CarListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setPullRefresh(true);
        activity.reloadFlag = false;
        activity.requestList(true, 1);
    }
}
