/*
 * Supplies one image per banner header entry to the ViewFlow. The image view itself is the
 * recycled item view. Each bind reloads the picture through Glide and sets a click that opens the
 * car detail by carid. The list is null after the two-argument constructor until setData supplies
 * one.
 */
package com.zalralio.car.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zalralio.car.R;
import com.zalralio.car.activity.CarDetailActivity;
import com.zalralio.car.data.ThirdOrderInfo;
import com.zalralio.car.widget.DynamicHeightImageView;

import java.util.ArrayList;

public class ViewflowAdapter extends BaseAdapter {

   

    private Context mContext;

    /**
     * A null list gives a count of 0, so getView is not asked for any position.
     */
    private ArrayList<ThirdOrderInfo> headList;

    final HomeFragment fragment;
    public ViewflowAdapter(HomeFragment fragment, Context context) {
        this.fragment = fragment;
        this.mContext = context;
    }
    public ViewflowAdapter(HomeFragment fragment, Context context, ArrayList<ThirdOrderInfo> headList) {
        this.fragment = fragment;
        this.mContext = context;
        this.headList = headList;
    }
    @Override
    public int getCount() {
        if (headList != null) {
            return headList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // getCount reports the list size, so position stays within 0 to size-1.
        final ThirdOrderInfo info = headList.get(position);
        DynamicHeightImageView imageView;
        if (convertView == null) {
            // New views fill the parent's width with a 0.36 height ratio and center crop. Recycled
            // ones keep these settings and are only cast back.
            imageView = new DynamicHeightImageView(mContext);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            imageView.setHeightRatio(0.36);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (DynamicHeightImageView) convertView;
        }
        // Uses the image-specific error drawable. The disk cache keeps both source and result, and
        // dontAnimate drops the crossfade.
        Glide.with(fragment.getActivity()).load(info.imgpic)
                .placeholder(R.drawable.img_car_detail_default)
                .error(R.drawable.img_car_detail_error).diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate().into(imageView);
        // A new listener is set on each bind, so a recycled view opens the car for its current
        // position, not the one it was first built for.
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
               CarDetailActivity.startWithId(fragment.getActivity(), info.carid);
            }
        });

        return imageView;
    }
    public void setData(ArrayList<ThirdOrderInfo> list) {
        // Replaces the list reference and notifies, so the ViewFlow re-reads the count and redraws
        // its images.
        headList = list;
        notifyDataSetChanged();
    }

   
}
