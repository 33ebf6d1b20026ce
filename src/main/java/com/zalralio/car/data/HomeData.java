/*
 * Parses two arrays from one JSON object: "header" entries become ThirdOrderInfo items and
 * "hotcar" entries become CarInfo items in the wrapped layout.
 */
package com.zalralio.car.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeData {
	public ArrayList<ThirdOrderInfo> header;
	public ArrayList<CarInfo> hotCar;

	public HomeData() {
		header = new ArrayList<ThirdOrderInfo>();
		hotCar = new ArrayList<CarInfo>();
	}

	public void parse(JSONObject object) {
		JSONArray headerinfo;
		JSONArray hotcar;
		// Both arrays sit in one try block, so a missing "header" also leaves hotCar empty. A bad
		// element stops its loop, and the entries already added are kept.
		try {
			headerinfo = object.getJSONArray("header");
			if (null != headerinfo) {
				for (int i = 0; i < headerinfo.length(); i++) {
					JSONObject jobj = headerinfo.getJSONObject(i);
					ThirdOrderInfo item = new ThirdOrderInfo();
					item.parse(jobj);
					header.add(item);
				}
			}
			hotcar = object.getJSONArray("hotcar");
			if (null != hotcar) {
				for (int j = 0; j < hotcar.length(); j++) {
					JSONObject jobj = hotcar.getJSONObject(j);
					CarInfo item = new CarInfo();
					// Layout 0 reads the car fields from each entry's nested "thirddata" object
					// and keeps the wrapper's id, type, thirdid, addtime and ordernum.
					item.parse(jobj,0);
					hotCar.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
