/*
 * Pairs a brand name with its bid, read from "brandname" and "bid"; CarBrand fills this same class
 * from its own "id" and "name" keys.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandInfo implements Serializable{

	public String brandname;

	public String bid;

	public void parse(JSONObject object) {
		try {
			brandname = object.getString("brandname");
			bid = object.getString("bid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
