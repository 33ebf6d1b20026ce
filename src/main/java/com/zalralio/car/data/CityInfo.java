/*
 * Holds a city name and an integer code. code is read first, so if it is missing or not a number,
 * name stays null too.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CityInfo {

	public String name;

	public int code;

	public void parse(JSONObject object) {
		try {
			code = object.getInt("code");
			name = object.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
