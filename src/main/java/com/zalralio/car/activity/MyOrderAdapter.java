/*
 * Binds CarOrder rows for the order list and locks the list while a loading or error row is shown.
 * Each row's root view carries its order as a tag and uses the activity's orderReceiver as its
 * click listener. MyOrderItemClickListener reads that tag to open the order's detail.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.ItemViewHolder;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.adapter.ViewHolder;
import com.zalralio.car.data.CarOrder;
import com.zalralio.car.util.CommonUtils;

class MyOrderAdapter extends PagedAdapter<CarOrder>{

	final MyOrderActivity activity;
	
	MyOrderAdapter(MyOrderActivity act, Context cxt, int errorItem,
			View emptyItem, int idEmptyClick, int idLoading) {
		super(cxt, errorItem, emptyItem, idEmptyClick, idLoading);
		activity = act;
	}

	@Override
	public void convert(ViewHolder holder, CarOrder item) {
		// Requires mCarInfo to be non-null, because its image, name and price_use are all read.
		holder.setImage(R.id.order_my_item_img, item.mCarInfo.image,
				R.drawable.img_car_detail_default, R.drawable.img_order_error);
		holder.setText2(R.id.order_my_item_num, "订单编号: "+item.id);
		holder.setText2(R.id.order_my_item_name, item.mCarInfo.name);
		// Builds HTML so that only the price part is colored. With price_use "12.5", the amount
		// reads ¥12.5万.
		holder.setText2(R.id.order_my_item_jiage, Html.fromHtml("小计: <font color='#cd3326'>¥"+item.mCarInfo.price_use+"万</font>"));
		TextView stateView = holder.findView(R.id.order_my_item_state);
		final String stateText;
		// "2" shows as completed and "1" as paid. Any other value, including null, shows as
		// unpaid.
		if("2".equals(item.status)) {
			stateText = "已完成";
		}else if("1".equals(item.status)) {
			stateText = "已付款";
		}else{
			stateText = "未支付";
		}
		// Every status uses the same color, so only the text tells them apart.
		stateView.setTextColor(activity.getResources().getColor(R.color.item_blue_light2_color));
		stateView.setText(stateText);
		// create_time must be a numeric string; a null or non-numeric value throws
		// NumberFormatException.
		holder.setText2(R.id.order_my_item_time, CommonUtils.formatDate(Long.parseLong(item.create_time)));
		View bottHeight = holder.findView(R.id.order_my_item_root);
		// The tag is set on every bind, so a recycled row always points at its current order.
		bottHeight.setTag(item);
		bottHeight.setOnClickListener(activity.orderReceiver);
	}

	@Override
	public void showLoading(ItemViewHolder holder) {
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
