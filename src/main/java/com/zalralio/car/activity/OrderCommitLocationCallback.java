/*
 * Applies a location result to OrderCommitActivity on the UI thread, since the callback may arrive
 * on another thread: a non-empty city is saved to SessionPrefs, copied into the activity's fields
 * and shown, and the location helper is then stopped.
 */
package com.zalralio.car.activity;

import android.text.TextUtils;

import com.zalralio.car.util.LocationCallback;
import com.zalralio.car.util.LocationHelper;
import com.zalralio.car.util.SessionPrefs;

/**
 * The order's location: a located city is stored and shown; none leaves the row for the city pick.
 */
class OrderCommitLocationCallback implements LocationCallback {
    final OrderCommitActivity activity;

    OrderCommitLocationCallback(OrderCommitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(final String province, final String city) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the city is tested; a null or empty city leaves the row and the fields as
                // they were.
                if (!TextUtils.isEmpty(city)) {
                    SessionPrefs.saveGpsProvince(activity, province);
                    SessionPrefs.saveGpsCity(activity, city);
                    activity.province = province;
                    activity.city = city;
                    activity.cityText.setText(province + " " + city);
                }
                // Runs whether or not a city came back, so a single result ends the lookup.
                LocationHelper.getInstance().stop();
            }
        });
    }
}
