/*
 * Runnable that shows the pull-refresh indicator on CarZixunActivity's list and then requests page
 * 1 of the news list.
 */
package com.zalralio.car.activity;

class CarZixunRefreshTask implements Runnable {
    final CarZixunActivity activity;

    CarZixunRefreshTask(CarZixunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.setPullRefresh(true);
        activity.requestNews(true, 1);
    }
}
