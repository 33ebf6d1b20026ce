/*
 * Binds Article rows for CarZixunActivity's paged list. While the list is in its loading or error
 * state, it switches off scrolling, item clicks and pull-to-load-more on the activity's list view.
 * CarZixunListCallback turns them back on once a page arrives.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalralio.car.R;
import com.zalralio.car.adapter.ItemViewHolder;
import com.zalralio.car.adapter.PagedAdapter;
import com.zalralio.car.adapter.ViewHolder;
import com.zalralio.car.data.Article;

class CarZixunAdapter extends PagedAdapter<Article> {
    final CarZixunActivity activity;


    CarZixunAdapter(CarZixunActivity activity, Context context, int itemLayoutId, View emptyView, int nodataLayoutId, int loadingLayoutId) {
        super(context, itemLayoutId, emptyView, nodataLayoutId, loadingLayoutId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Article data) {
        // Rows without an image hide the image view instead of showing a placeholder or error
        // drawable.
        if (TextUtils.isEmpty(data.imgpic)) {
            ImageView imgView = holder.findView(R.id.car_zixun_img);
            imgView.setVisibility(View.GONE);
        } else {
            holder.setImage(R.id.car_zixun_img, data.imgpic, R.drawable.img_car_detail_default, R.drawable.img_car_list_error);
        }
        holder.setText2(R.id.car_zixun_name, data.title);
        holder.setText2(R.id.car_zixun_time, data.addtime);
        // The description is shown only when intro is non-empty. It is set VISIBLE again because a
        // reused row view may have been hidden for an earlier item.
        TextView descTextView = holder.findView(R.id.car_zixun_desc);
        if (TextUtils.isEmpty(data.intro)) {
            descTextView.setVisibility(View.GONE);
        } else {
            descTextView.setVisibility(View.VISIBLE);
            descTextView.setText(data.intro);
        }
    }

    @Override
    public void showLoading(ItemViewHolder holder) {
        // Turning off item clicks and pull-more here stops the user from opening a placeholder row
        // or asking for another page before real data is shown.
        activity.listView.getListView().setVerticalScrollBarEnabled(false);
        activity.listView.setOnItemClickListener(null);
        activity.listView.setPullMore(false);
    }


    @Override
    public void showError(ItemViewHolder holder) {
        activity.listView.getListView().setVerticalScrollBarEnabled(false);
        activity.listView.setOnItemClickListener(null);
        activity.listView.setPullMore(false);
    }
}
