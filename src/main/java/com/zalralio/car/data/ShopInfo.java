/*
 * Holds one shop's sid, shop_name, account, area_id, creation time, phone and address, all read as
 * strings from one JSON object. Keys are read in order, so the first missing one leaves the rest
 * null.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopInfo implements Serializable {
	public String sid;
	public String shop_name;
	public String account;
	public String area_id;
	public String create_time;
	public String phone;
	public String address;

	public void parse(JSONObject object) {
		try {
			sid = object.getString("sid");
			shop_name = object.getString("shop_name");
			account = object.getString("account");
			area_id = object.getString("area_id");
			create_time = object.getString("create_time");
			phone = object.getString("phone");
			address = object.getString("address");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
