/*
 * Reads each object of a car-list reply's "list" array into a CarInfo, passing 1 to its parse, and
 * appends it to carList in array order.
 */
package com.zalralio.car.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One page of car/carlist: its cars, read from "list".
 */
public class CarListResponse implements Serializable {
	public ArrayList<CarInfo> carList;

	public CarListResponse() {
		carList = new ArrayList<CarInfo>();
	}

	public void parse(JSONObject object) {
		// If an entry is missing or malformed, the cars read before it stay in carList.
		try {
			JSONArray array = object.getJSONArray("list");
			for (int i = 0; i < array.length(); i++) {
				CarInfo item = new CarInfo();
				item.parse(array.getJSONObject(i), 1);
				carList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
