/*
 * Binds Goods rows for the MyJiFenClasses list and locks that list while its loading or error row
 * is showing. MyJiFenClassesResultCallback restores item clicks when data arrives.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.text.Html;
import android.view.View;

import com.zalralio.car.R;
import com.zalralio.car.adapter.ItemViewHolder;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.adapter.ViewHolder;
import com.zalralio.car.data.Goods;

class MyJiFenClassesAdapter extends PagedAdapter<Goods>{

	final MyJiFenClassesActivity activity;
	
	MyJiFenClassesAdapter(MyJiFenClassesActivity act, Context cxt, int errorItem,
			View emptyItem, int idEmptyClick, int idLoading) {
		super(cxt, errorItem, emptyItem, idEmptyClick, idLoading);
		activity = act;
	}

	@Override
	public void convert(ViewHolder holder, Goods item) {
		holder.setImage(R.id.goods_prev, item.bigimg, R.drawable.img_car_detail_default,
				R.drawable.img_home_error);
		// The price string is parsed and integer-divided by 100, so "1550" shows as "15". A null
		// or non-numeric price throws NumberFormatException.
		holder.setText2(R.id.goods_item_jifen, Integer.parseInt(item.price)/100+"");
		holder.setText2(R.id.goods_item_name, item.title);
		// stitle holds HTML, so it is rendered as styled text instead of being shown raw.
		holder.setText2(R.id.goods_item_desc, Html.fromHtml(item.stitle));
	}

	@Override
	public void showLoading(ItemViewHolder holder) {
		// The same lockdown runs for the loading row and the error row.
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
