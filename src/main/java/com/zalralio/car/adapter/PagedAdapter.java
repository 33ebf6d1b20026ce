/*
 * Extends the list adapter with a state. State 2 shows data rows, while 0, 1 and 3 show one status
 * row built from the loading, error and empty layouts and passed to showLoading, showError or
 * showEmpty. setData updates the state from each page of results, and setDataWithMessage also sets
 * the text that status rows carry.
 */
package com.zalralio.car.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PagedAdapter<T> extends BaseListAdapter<T> {

	private int loadingLayoutRes;
	private int errorLayoutRes;
	private int emptyLayoutRes;
	private View loadingView;
	private String footerText;
	public int state = 2;

	public PagedAdapter(Context context, int layoutRes, View loadingView, int errorResId,
						int loadingResId) {
		super(context, layoutRes);
		this.loadingView = loadingView;
		this.errorLayoutRes = errorResId;
		this.loadingLayoutRes = loadingResId;
		// The empty state uses the same layout as the loading state.
		this.emptyLayoutRes = loadingResId;
	}

	public void clearData() {
		// Only drops the rows; the state is unchanged and no redraw is requested.
		data = null;
	}

	/**
	 * 设置数据
	 */
	public void setData(List<T> list, int flag) {
		if (list != null && list.size() != 0) {
			state = 2;
			if (data == null) {
				// The first page is adopted as the list itself, so later pages are added into the
				// caller's first list.
				data = list;
			} else {
				data.addAll(list);
			}
		} else {
			// An empty page after existing rows changes nothing: with 10 rows shown,
			// setData(empty, 1) still shows 10. Only when there are no rows does flag pick the
			// state: 0 and 3 are used as given, and any other value gives 1.
			if (data == null || data.isEmpty()) {
				if (flag == 0) {
					state = 0;
				} else if (flag == 3) {
					state = 3;
				} else {
					state = 1;
				}
			}
		}
		notifyDataSetChanged();
	}

	public void setDataWithMessage(List<T> list, int flag, String message) {
		this.footerText = message;
		setData(list, flag);
	}

	@Override
	public int getCount() {
		return state == 2 ? (data == null ? 0 : data.size()) : 1;
	}

	@Override
	public T getItem(int position) {
		return state == 2 && getCount() > position ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		if (state == 0) {
			ItemViewHolder holder = ItemViewHolder.create(context, loadingView, loadingLayoutRes);
			holder.text = this.footerText;
			showLoading(holder);
			v = holder.getView();
		} else if (state == 1) {
			ItemViewHolder holder = ItemViewHolder.create(context, loadingView, errorLayoutRes);
			holder.text = this.footerText;
			showError(holder);
			v = holder.getView();
		} else if (state == 3) {
			ItemViewHolder holder = ItemViewHolder.create(context, loadingView, emptyLayoutRes);
			holder.text = this.footerText;
			showEmpty(holder);
			v = holder.getView();
		} else {
			ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes,
					position);
			convert(holder, getItem(position));
			v = holder.getConvertView();
		}
		return v;
	}


	/**
	 * 显示loading view
	 */
	public abstract void showLoading(ItemViewHolder holder);

	/**
	 * 显示空view
	 */
	public void showEmpty(ItemViewHolder holder) {

	}

	/**
	 * 显示加载错误view，由子类复写这个方法以自定义显示逻辑
	 */
	public abstract void showError(ItemViewHolder holder);

	/**
	 * 显示item与数据绑定
	 */
	@Override
	public abstract void convert(ViewHolder holder, T item);

}
