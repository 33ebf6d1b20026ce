/*
 * Turns a JSON array into ShopInfo objects appended to list.
 */
package com.zalralio.car.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ShopList implements Serializable {
	public ArrayList<ShopInfo> list;

	public ShopList() {
		list = new ArrayList<ShopInfo>();
	}

	public void parse(Object result) {
		// The try wraps the whole loop, so one non-object element ends parsing, and the shops
		// added before it are kept. A non-array result leaves list unchanged.
		try {
			if (result instanceof JSONArray) {
				JSONArray jsonRatingArray = (JSONArray) result;
				for (int i = 0; i < jsonRatingArray.length(); i++) {
					ShopInfo item = new ShopInfo();
					item.parse(jsonRatingArray.getJSONObject(i));
					list.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
