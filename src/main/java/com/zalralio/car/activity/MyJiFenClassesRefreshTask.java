/*
 * Shows the pull-refresh indicator and reloads the MyJiFenClasses list from page 1.
 */
package com.zalralio.car.activity;

class MyJiFenClassesRefreshTask implements Runnable {
	final MyJiFenClassesActivity activity;
	
	MyJiFenClassesRefreshTask(MyJiFenClassesActivity act) {
		activity = act;
	}
	
	@Override
	public void run() {
		activity.listLayout.setPullRefresh(true);
		activity.loadPage(true, 1);
	}
}
