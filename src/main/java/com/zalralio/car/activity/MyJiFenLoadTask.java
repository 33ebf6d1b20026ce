/*
 * Loads one page of the MyJiFen list, guarded against stale work. The task runs only if its page
 * is still the one the activity last requested. Page 1 clears the list first. The task then builds
 * three strings, numbered 1 to 3, and appends them.
 */
package com.zalralio.car.activity;

import java.util.ArrayList;
import java.util.List;

class MyJiFenLoadTask implements Runnable {
	final MyJiFenActivity activity;
	final int pageIndex;
	
	MyJiFenLoadTask(MyJiFenActivity act, int page) {
		activity = act;
		pageIndex = page;
	}
	@Override
	public void run() {
		// An older load for another page stops here, so a late task cannot overwrite a newer
		// request.
		if(pageIndex != activity.requestedPage) {
			return;
		}
		if(pageIndex == 1) {
			activity.adapter.clearData();
		}
		// Recorded only after the stale check, so currentPage always names a page whose data was
		// applied.
		activity.currentPage = activity.requestedPage;
		activity.listLayout.setPullRefresh(false);
		activity.listLayout.setPullMore(true);
		List<String> list = new ArrayList<String>();
		for(int i = 0; i < 3; ++i) {
			list.add("ceshi--"+(i+1));
		}
		// Undoes the lockdown that MyJiFenAdapter applies while the loading or error row shows.
		activity.listLayout.getListView().setVerticalScrollBarEnabled(true);
		activity.listLayout.setOnItemClickListener(activity);
		activity.adapter.setDataWithMessage(list, 0, "");
	}
}
