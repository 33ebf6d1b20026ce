/*
 * Click handler that opens PictureListActivity for the car held in CarDetailActivity.carInfo,
 * titled with the car's name and given its image URLs together with their count.
 */
package com.zalralio.car.activity;

import android.view.View;

class CarDetailPicturesListener implements View.OnClickListener {
    final CarDetailActivity activity;

    CarDetailPicturesListener(CarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes the image list and its size. image_arr must be non-null or this click throws.
        PictureListActivity.start(activity, activity.carInfo.name, activity.carInfo.image_arr.size(), activity.carInfo.image_arr);
    }
}
