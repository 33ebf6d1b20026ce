/*
 * Reads the same layout as ThirdOrderInfo and is used by ThirdOrderList: wrapper fields first,
 * then carid and imgpic from "thirddata".
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdOrderItem implements Serializable{
	public String id;
	public String type;
	public String thirdid;
	public String addtime;
	public String ordernum;

	public String carid;
	public String imgpic;

	public void parse(JSONObject object) {
		try {
			id = object.getString("id");
			type = object.getString("type");
			thirdid = object.getString("thirdid");
			addtime = object.getString("addtime");
			ordernum = object.getString("ordernum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Here a missing "thirddata", carid or imgpic is ignored without printing; a carid set
		// before a missing imgpic is kept.
		try {
			JSONObject thirddata = object.getJSONObject("thirddata");
			carid = thirddata.getString("carid");
			imgpic = thirddata.getString("imgpic");
		} catch (JSONException e) {
		}
	}
}
