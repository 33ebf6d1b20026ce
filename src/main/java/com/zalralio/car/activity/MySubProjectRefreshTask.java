/*
 * Shows the pull-refresh indicator and asks the activity to request its list again.
 */
package com.zalralio.car.activity;

class MySubProjectRefreshTask implements Runnable {
	final MySubProjectActivity activity;
	
	MySubProjectRefreshTask(MySubProjectActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.refreshLayout.setPullRefresh(true);
		activity.requestList();
	}
}
