/*
 * Runnable that shows the pull-refresh indicator on CarMoreActivity's list and then requests page
 * 1 of the brand list.
 */
package com.zalralio.car.activity;

class CarMoreRefreshTask implements Runnable {
    final CarMoreActivity activity;

    CarMoreRefreshTask(CarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setPullRefresh(true);
        activity.requestCars(true, 1);
    }
}
