/*
 * Parses one province: an integer code, a name, and each "city" element as a CityInfo appended to
 * cityList.
 */
package com.zalralio.car.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Province {
	public String name;
	public int code;

	public ArrayList<CityInfo> cityList;

	public Province() {
		cityList = new ArrayList<CityInfo>();
	}

	public void parse(JSONObject object) {
		try {
			code = object.getInt("code");
			name = object.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The city list is read in its own block, so cities are collected even when code or name
		// fails. Each element has its own try, so a non-object entry is skipped without ending the
		// loop.
		JSONArray carinfo;
		try {
			carinfo = object.getJSONArray("city");
			for (int j = 0; j < carinfo.length(); j++) {
				CityInfo item = new CityInfo();
				try {
					item.parse(carinfo.getJSONObject(j));
					cityList.add(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
