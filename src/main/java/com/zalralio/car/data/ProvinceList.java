/*
 * Builds the province list from a JSON array, one Province per element.
 */
package com.zalralio.car.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ProvinceList {
	public ArrayList<Province> list;

	public ProvinceList() {
		list = new ArrayList<Province>();
	}

	/**
	 * Only a JSONArray is handled; other values leave list unchanged. A non-object element is
	 * skipped, and the rest are still parsed.
	 */
	public void parse(Object result) {
		if (result instanceof JSONArray) {
			JSONArray jsonRatingArray = (JSONArray) result;
			for (int i = 0; i < jsonRatingArray.length(); i++) {
				Province item = new Province();
				try {
					item.parse(jsonRatingArray.getJSONObject(i));
					list.add(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
