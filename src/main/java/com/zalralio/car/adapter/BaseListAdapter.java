/*
 * Provides a base list adapter over a public list that may be null; a null list counts as zero
 * rows. Each row view comes from ViewHolder.get, which reuses or inflates layoutRes, and the
 * subclass's convert then binds the item.
 */
package com.zalralio.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

	public List<T> data;
	protected Context context;
	protected int layoutRes;

	public BaseListAdapter(Context context, int layoutRes) {
		this.context = context;
		this.layoutRes = layoutRes;
	}

	public abstract void convert(ViewHolder holder, T item);

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public T getItem(int position) {
		// Positions at or past the row count yield null, which convert then receives.
		return getCount() > position ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes, position);
		convert(holder, getItem(position));
		return holder.getConvertView();
	}

}
