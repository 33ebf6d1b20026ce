/*
 * Shows the pull-refresh indicator and asks the activity to request the history again.
 */
package com.zalralio.car.activity;

class MyJiFenHistoryRefreshTask implements Runnable {
	final MyJiFenHistoryActivity activity;
	
	MyJiFenHistoryRefreshTask(MyJiFenHistoryActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.refreshLayout.setPullRefresh(true);
		activity.requestHistory();
	}
}
