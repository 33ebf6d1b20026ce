/*
 * Parses one car order. Its flat string fields are read first, then the nested "carinfo" object is
 * parsed as a CarInfo in the flat layout. The two steps are in separate blocks, so a missing flat
 * key does not stop the car from being read.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CarOrder implements Serializable{

	public String id;
	public String bid;
	public String carid;
	public String use_time;
	public String name;
	public String phone;
	public String province;
	public String city;
	public String user_id;
	public String create_time;
	public String status;
	public String pay_time;
	public String connect;
	
	public CarInfo mCarInfo;
	public void parse(JSONObject object) {
		try {
			id = object.getString("id");
			bid = object.getString("bid");
			carid = object.getString("carid");
			use_time = object.getString("use_time");
			name = object.getString("name");
			phone = object.getString("phone");
			province = object.getString("province");
			city = object.getString("city");
			user_id = object.getString("user_id");
			create_time = object.getString("create_time");
			status = object.getString("status");
			pay_time = object.getString("pay_time");
			connect = object.getString("connect");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// mCarInfo is assigned only after "carinfo" is found, so it stays null when that key is
		// absent. Layout 1 reads id and the car fields straight from the nested object and skips
		// the image list.
		try {
			JSONObject jsonObject = object.getJSONObject("carinfo");
			mCarInfo = new CarInfo();
			mCarInfo.parse(jsonObject,1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
