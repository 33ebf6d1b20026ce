/*
 * Builds a freshly inflated list row for a status layout on every create call, full width and
 * sized from an anchor view's height.
 */
package com.zalralio.car.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

/**
 * 用于显示加载、错误、空状态的ViewHolder
 */
public class ItemViewHolder {

	private View view;
	public String text;

	private ItemViewHolder(Context context, View currView, int resId) {
		// 重新生成一个
		view = LayoutInflater.from(context).inflate(resId, null, false);
		// The height is the anchor's current height less 100 px, e.g. 800 gives 700.
		int h = currView.getHeight() - 100;
		view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, h));
	}

	public static ItemViewHolder create(Context context, View view, int layoutRes) {
		return new ItemViewHolder(context, view, layoutRes);
	}

	public View getView() {
		return view;
	}
}
