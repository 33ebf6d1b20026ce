/*
 * Shows the pull-refresh indicator and reloads the MyJiFen list from page 1.
 */
package com.zalralio.car.activity;

class MyJiFenRefreshTask implements Runnable {
	final MyJiFenActivity activity;
	
	MyJiFenRefreshTask(MyJiFenActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.listLayout.setPullRefresh(true);
		activity.loadPage(true, 1);
	}
}
