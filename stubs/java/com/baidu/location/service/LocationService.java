// Stand-in for the location SDK's service: this machine has no location device. start() reports,
// off the caller's thread, the province and city named by the system properties location.province
// and location.city, or a null location when location.city is empty or unset.
package com.baidu.location.service;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationService {
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
    private final LocationClientOption defaultOption = new LocationClientOption();
    private LocationClientOption option = defaultOption;

    public LocationService(Context context) {
    }

    public void registerListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocationOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getDefaultLocationClientOption() {
        return defaultOption;
    }

    public LocationClientOption getOption() {
        return option;
    }

    public void start() {
        final String city = System.getProperty("location.city", "");
        final BDLocation location = city.isEmpty() ? null
                : new BDLocation(System.getProperty("location.province", ""), city);
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        }).start();
    }

    public void stop() {
    }
}
