/*
 * Shows the pull-refresh indicator and asks the activity to request the orders again.
 */
package com.zalralio.car.activity;

class MyOrderRefreshTask implements Runnable {
	final MyOrderActivity activity;
	
	MyOrderRefreshTask(MyOrderActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.refreshLayout.setPullRefresh(true);
		activity.requestOrders();
	}
}
