/*
 * Contract the adapter of PinnedHeaderListView must meet so the list can place and fill its
 * floating section header.
 */
package com.zalralio.car.listviewfilter;

import android.view.View;

public interface PinnedHeaderAdapter {
	// 返回 0 隐藏, 1 固定在顶部, 2 被顶上去
	int getPinnedHeaderState(int position);

	void configurePinnedHeader(View headerView, int position);
}
