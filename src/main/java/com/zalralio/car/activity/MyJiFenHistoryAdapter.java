/*
 * Binds order rows for the MyJiFen history list. Each row shows an image, time, title and
 * costprice, plus a status label whose text and color come from orderstatus. While a loading or
 * error row is shown, the activity's refreshLayout is locked. MyJiFenHistoryResultCallback refills
 * the list.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.ItemViewHolder;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.adapter.ViewHolder;
import com.zalralio.car.data.OrderInfo;

class MyJiFenHistoryAdapter extends PagedAdapter<OrderInfo> {

	final MyJiFenHistoryActivity activity;

	MyJiFenHistoryAdapter(MyJiFenHistoryActivity act, Context cxt,
			int errorItem, View emptyItem, int idEmptyClick, int idLoading) {
		super(cxt, errorItem, emptyItem, idEmptyClick, idLoading);
		activity = act;
	}

	@Override
	public void convert(ViewHolder holder, OrderInfo item) {
		holder.setImage(R.id.history_item_img, item.bigimg,
				R.drawable.img_car_detail_default, R.drawable.img_order_error);
		holder.setText2(R.id.history_item_time, item.addtime);
		holder.setText2(R.id.history_item_name, item.title);
		// costprice is shown as received, with no division by 100.
		holder.setText2(R.id.history_item_jifen, item.costprice);
		// Rows are recycled, so an orderstatus other than "0" to "3" leaves the label showing
		// whatever the reused row last displayed.
		TextView stateView = (TextView) holder
				.findView(R.id.history_item_state);
		// "0" means confirming, "1" waiting for shipment and "3" completed, all in gray. Only "2",
		// in delivery, is orange.
		if ("0".equals(item.orderstatus)) {
			stateView.setTextColor(activity.getResources().getColor(
					R.color.item_gray_light_color));
			stateView.setText("正在确认");
		} else if ("1".equals(item.orderstatus)) {
			stateView.setTextColor(activity.getResources().getColor(
					R.color.item_gray_light_color));
			stateView.setText("等待发货");
		} else if ("2".equals(item.orderstatus)) {
			stateView.setTextColor(activity.getResources().getColor(
					R.color.item_orange_light_color));
			stateView.setText("正在送达中");
		} else if ("3".equals(item.orderstatus)) {
			stateView.setTextColor(activity.getResources().getColor(
					R.color.item_gray_light_color));
			stateView.setText("已完成");
		}
	}

	@Override
	public void showLoading(ItemViewHolder holder) {
		// The scrollbar, item clicks and pull-more are turned off until real rows are bound.
		activity.refreshLayout.getListView().setVerticalScrollBarEnabled(false);
		activity.refreshLayout.setOnItemClickListener(null);
		activity.refreshLayout.setPullMore(false);
	}

	@Override
	public void showError(ItemViewHolder holder) {
		activity.refreshLayout.getListView().setVerticalScrollBarEnabled(false);
		activity.refreshLayout.setOnItemClickListener(null);
		activity.refreshLayout.setPullMore(false);
	}
}
