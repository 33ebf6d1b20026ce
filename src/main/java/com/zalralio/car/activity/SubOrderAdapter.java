/*
 * PagedAdapter for MySubProjectActivity's orders. convert binds each CarOrder's car image, id, car
 * name and creation date into its row and tags the row with the order, so the shared subReceiver
 * handler can tell rows apart. The loading and error rows only switch off the layout's pull-more.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.view.View;

import com.zalralio.car.R;
import com.zalralio.car.adapter.ItemViewHolder;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.adapter.ViewHolder;
import com.zalralio.car.data.CarOrder;
import com.zalralio.car.util.CommonUtils;

/**
 * The rows of the maintenance and repair list: one booked car each, which opens its booking form.
 */
class SubOrderAdapter extends PagedAdapter<CarOrder> {

    final MySubProjectActivity activity;

    SubOrderAdapter(MySubProjectActivity act, Context cxt, int errorItem,
            View emptyItem, int idEmptyClick, int idLoading) {
        super(cxt, errorItem, emptyItem, idEmptyClick, idLoading);
        activity = act;
    }

    @Override
    public void convert(ViewHolder holder, CarOrder item) {
        // mCarInfo has to be non-null, since its image and name are read directly.
        holder.setImage(R.id.order_my_item_img, item.mCarInfo.image,
                R.drawable.img_car_detail_default, R.drawable.img_order_error);
        holder.setText2(R.id.order_my_item_num, "订单编号: " + item.id);
        holder.setText2(R.id.order_my_item_name, item.mCarInfo.name);
        // create_time is text holding a number, parsed to a long before formatting; a non-numeric
        // value throws NumberFormatException here.
        holder.setText2(R.id.order_my_item_time, CommonUtils.formatDate(Long.parseLong(item.create_time)));
        View root = holder.findView(R.id.order_my_item_root);
        root.setTag(item);
        root.setOnClickListener(activity.subReceiver);
    }

    @Override
    public void showLoading(ItemViewHolder holder) {
        activity.refreshLayout.setPullMore(false);
    }

    @Override
    public void showError(ItemViewHolder holder) {
        activity.refreshLayout.setPullMore(false);
    }
}
