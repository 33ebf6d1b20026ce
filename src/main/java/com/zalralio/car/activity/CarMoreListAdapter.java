/*
 * Binds each CarBrand into a list row for CarMoreActivity. While the adapter shows its loading or
 * error view, it turns off scrolling, item clicks and load-more on the activity's list.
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
import com.zalralio.car.data.CarBrand;

/**
 * 适配器
 */
class CarMoreListAdapter extends PagedAdapter<CarBrand> {
    final CarMoreActivity activity;

    CarMoreListAdapter(CarMoreActivity activity, Context context, int itemLayoutResId, View dataView, int loadingLayoutId, int messageLayoutId) {
        super(context, itemLayoutResId, dataView, loadingLayoutId, messageLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder viewHolder, CarBrand brandInfo) {
        // 品牌图片
        viewHolder.setImage(R.id.car_list_img, brandInfo.bigImg, R.drawable.img_car_detail_default, R.drawable.img_car_list_error);
        TextView nameText = viewHolder.findView(R.id.car_list_name);
        // 品牌车型
        if (brandInfo.brand != null) {
            nameText.setText(brandInfo.brand.brandname);
        } else {
            nameText.setText("");
        }
        TextView bicheText = viewHolder.findView(R.id.car_list_minfee);
        // The minimum-fee field in this row layout is hidden here.
        bicheText.setVisibility(View.GONE);
        // 用车价格
        String yongchePrice = "<font color='#cd3326'>¥" + brandInfo.priceLow + "万-¥" + brandInfo.priceHigh + "万</font>";
        viewHolder.setText2(R.id.car_list_shichang_fee, Html.fromHtml("用车价格: " + yongchePrice + "/年"));
    }


    @Override
    public void showLoading(ItemViewHolder view) {
        // With no real rows on screen, the scroll bar, item click handling and load-more are
        // disabled; showError applies the same three steps.
        activity.listView.getListView().setVerticalScrollBarEnabled(false);
        activity.listView.setOnItemClickListener(null);
        activity.listView.setPullMore(false);
    }

    @Override
    public void showError(ItemViewHolder view) {
        activity.listView.getListView().setVerticalScrollBarEnabled(false);
        activity.listView.setOnItemClickListener(null);
        activity.listView.setPullMore(false);
    }
}
