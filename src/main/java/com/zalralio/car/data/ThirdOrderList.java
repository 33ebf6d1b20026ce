/*
 * Builds a list of ThirdOrderItem objects from a JSON array.
 */
package com.zalralio.car.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ThirdOrderList implements Serializable {
	public ArrayList<ThirdOrderItem> list;

	public ThirdOrderList() {
		list = new ArrayList<ThirdOrderItem>();
	}

	/**
	 * Any non-array result leaves list unchanged. Each element has its own try, so one non-object
	 * element is skipped and the rest are still parsed; entries are appended, not replaced.
	 */
	public void parse(Object result) {
		if (result instanceof JSONArray) {
			JSONArray jsonRatingArray = (JSONArray) result;
			for (int i = 0; i < jsonRatingArray.length(); i++) {
				ThirdOrderItem item = new ThirdOrderItem();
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
