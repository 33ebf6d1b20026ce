/*
 * Runs location lookups through the shared LocationService held by BaseApplication and hands
 * results to a caller's LocationCallback. One lazily created instance owns a single
 * LocationReceiver, which reads the callback field of this helper each time a result arrives.
 * start must be called before stop, since locationService is set only in start. stop sets the
 * callback to null, so results that arrive afterwards are dropped by the receiver.
 */
package com.zalralio.car.util;

import android.app.Activity;

import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.zalralio.car.BaseApplication;

public class LocationHelper{
    private static LocationHelper instance;
    private LocationService locationService;
    /**
     * The receiver keeps a reference to this helper to reach whatever callback is current.
     */
    private BDLocationListener listener=new LocationReceiver(this);
    public Activity activity;
    public LocationCallback callback;

    public static LocationHelper getInstance(){
        if(instance==null){
            instance=new LocationHelper();
        }
        return instance;
    }
    
    public void start(Activity activity,LocationCallback callback){
    	this.activity=activity;
        this.callback=callback;
    	locationService=((BaseApplication)activity.getApplication()).locationService;
        locationService.registerListener(listener);
    	// The launching Intent's "from" extra picks the option: 0 or absent uses the default
    	// option, 1 uses getOption, and any other value keeps the service's current option.
    	int type = activity.getIntent().getIntExtra("from", 0);
        if (type == 0) {
        	locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
        	locationService.setLocationOption(locationService.getOption());
        }
    	locationService.start();
    }

    public void stop(){
    	locationService.stop();
    	locationService.unregisterListener(listener);
    	callback=null;
    }
    
    
}
