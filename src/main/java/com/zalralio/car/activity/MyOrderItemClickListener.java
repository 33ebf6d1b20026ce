/*
 * Handles clicks on order rows by view id. A click on a row's root takes the CarOrder tag set by
 * MyOrderAdapter and opens its OrderDetailActivity.
 */
package com.zalralio.car.activity;

import android.view.View;
import android.widget.Toast;

import com.zalralio.car.R;
import com.zalralio.car.data.CarOrder;

public class MyOrderItemClickListener implements View.OnClickListener {

	final MyOrderActivity activity;
	
	public MyOrderItemClickListener(MyOrderActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.order_my_item_root:
			// Relies on the adapter having tagged this view with its CarOrder. A missing tag
			// reaches OrderDetailActivity as null.
			CarOrder order = (CarOrder) v.getTag();
			OrderDetailActivity.start(activity, order);
			break;
		case R.id.order_my_item_delete_text:
			CarOrder order1 = (CarOrder) v.getTag();
			Toast.makeText(activity, "没删除接口", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
