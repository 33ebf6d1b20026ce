/*
 * A paged list adapter for the MyJiFen screen. Its rows draw nothing in convert. While the list
 * shows its loading or error row, the adapter freezes the activity's list; MyJiFenLoadTask turns
 * it back on once data arrives.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.view.View;

import com.zalralio.car.adapter.ItemViewHolder;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.adapter.ViewHolder;

class MyJiFenAdapter extends PagedAdapter<String>{

	final MyJiFenActivity activity;
	
	MyJiFenAdapter(MyJiFenActivity act, Context cxt, int errorItem,
			View emptyItem, int idEmptyClick, int idLoading) {
		super(cxt, errorItem, emptyItem, idEmptyClick, idLoading);
		activity = act;
	}

	@Override
	public void convert(ViewHolder holder, String item) {
	}

	@Override
	public void showLoading(ItemViewHolder holder) {
		// The scrollbar, item clicks and pull-more are all switched off, so the user cannot act on
		// a list that has no real rows.
		activity.listLayout.getListView().setVerticalScrollBarEnabled(false);
		activity.listLayout.setOnItemClickListener(null);
		activity.listLayout.setPullMore(false);
	}

	@Override
	public void showError(ItemViewHolder holder) {
		activity.listLayout.getListView().setVerticalScrollBarEnabled(false);
		activity.listLayout.setOnItemClickListener(null);
		activity.listLayout.setPullMore(false);
	}
}
