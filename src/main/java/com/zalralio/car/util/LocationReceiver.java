/*
 * Forwards results from the Baidu location SDK to LocationHelper's current callback, reducing each
 * one to province and city, or to two empty strings when no usable fix exists. When no callback is
 * set, the result is dropped.
 */
package com.zalralio.car.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

class LocationReceiver implements BDLocationListener{

	final LocationHelper owner;
	
	LocationReceiver(LocationHelper owner){
		this.owner=owner;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			if(owner.callback!=null){
				owner.callback.callback("","");
			}
		} else {
			// a failed fix (type 167) is reported like a null location
			if (location != null && location.getLocType() != 167) {
				if(owner.callback!=null){
					owner.callback.callback(location.getProvince(),location.getCity());
				}				
			} else if(owner.callback!=null){
				owner.callback.callback("","");
			}
		}
	}
}
