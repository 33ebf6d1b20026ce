/*
 * Binds CarInfo rows into the list activity's paged list. While the adapter shows its loading or
 * error row, the list's scroll bar and the pull-to-load-more gesture are turned off.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.zalralio.car.R;
import com.zalralio.car.adapter.ItemViewHolder;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.adapter.ViewHolder;
import com.zalralio.car.data.CarInfo;

class CarListAdapter extends PagedAdapter<CarInfo> {
    final CarListActivity activity;

    CarListAdapter(CarListActivity activity, Context context, int itemLayoutId, View loadingView, int loadingLabelId, int errorLabelId) {
        super(context, itemLayoutId, loadingView, loadingLabelId, errorLabelId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, CarInfo item) {
        holder.setImage(R.id.car_list_img, item.image, R.drawable.img_car_detail_default, R.drawable.img_car_list_error);
        holder.setText2(R.id.car_list_name, item.name);
        // The price gets a label and the 万 unit around it, so a price of 12.5 shows as 上牌价格：12.5万.
        holder.setText2(R.id.car_list_shichang_fee, "上牌价格：" + item.price + "万");
        // The yearly use price is rendered from HTML so that only the amount and its unit are
        // coloured red.
        holder.setText2(R.id.car_list_minfee, Html.fromHtml("用车价格: <font color='#cd3326'>¥" + item.price_use + "万</font>/年"));
        // A fresh listener is attached on every bind, so a reused row view opens the item it
        // currently shows.
        holder.getConvertView().setOnClickListener(new CarItemClickListener(this, item));
    }

    @Override
    public void showLoading(ItemViewHolder holder) {
        // Neither state uses the holder; both act only on the activity's refresh layout.
        activity.refreshLayout.getListView().setVerticalScrollBarEnabled(false);
        activity.refreshLayout.setPullMore(false);
    }

    @Override
    public void showError(ItemViewHolder holder) {
        activity.refreshLayout.getListView().setVerticalScrollBarEnabled(false);
        activity.refreshLayout.setPullMore(false);
    }
}
