/*
 * Receives a location result as province and city names; LocationReceiver passes two empty strings
 * when there is no usable fix.
 */
package com.zalralio.car.util;

public interface LocationCallback {

	void callback(String province,String city);	
}
