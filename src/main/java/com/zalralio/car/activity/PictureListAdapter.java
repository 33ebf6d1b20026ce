/*
 * Grid adapter for PictureListActivity that shows each picture URL in a DynamicHeightImageView.
 * getView reuses a recycled view or creates one, sets a 0.75 height ratio with centre crop, has
 * Glide load the URL into it and sets a click that opens PictureDetailActivity at that position.
 */
package com.zalralio.car.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.widget.DynamicHeightImageView;

import java.util.List;

/**
 * The car's pictures in the grid; a tap opens the picture pager at that picture.
 */
class PictureListAdapter extends BaseAdapter {
    final PictureListActivity activity;
    private final Context context;
    private final List<String> pictures;

    PictureListAdapter(PictureListActivity activity, Context context, List<String> pictures) {
        this.activity = activity;
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows nothing and getItem and getView are not
        // asked for any position.
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DynamicHeightImageView view = convertView != null ? (DynamicHeightImageView) convertView
                : new DynamicHeightImageView(context);
        view.setHeightRatio(0.75);
        view.setScaleType(DynamicHeightImageView.ScaleType.CENTER_CROP);
        // Glide shows the default drawable while loading and the error drawable if the load fails;
        // DiskCacheStrategy.ALL keeps both the source and resized images on disk, and dontAnimate
        // skips the fade so recycled cells switch at once.
        Glide.with(context).load(pictures.get(position)).placeholder(R.drawable.img_car_detail_default)
                .error(R.drawable.img_car_detail_error).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final so each cell's click carries its own index; the list is copied
                // into a new ArrayList before it goes to the pager.
                PictureDetailActivity.start(activity, activity.title, pictures.size(),
                        new java.util.ArrayList<String>(pictures), position);
            }
        });
        return view;
    }
}
