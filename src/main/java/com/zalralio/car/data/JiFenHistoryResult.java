/*
 * Turns a reply that is a JSON array into OrderInfo items, appended in array order; a reply of any
 * other type leaves items empty.
 */
package com.zalralio.car.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The account's exchanges of points for goods.
 */
public class JiFenHistoryResult {
	public ArrayList<OrderInfo> items;

	public JiFenHistoryResult() {
		items = new ArrayList<OrderInfo>();
	}

	public void parse(Object result) {
		// A malformed entry stops the loop and keeps the items read before it.
		try {
			if (result instanceof JSONArray) {
				JSONArray array = (JSONArray) result;
				for (int i = 0; i < array.length(); i++) {
					OrderInfo item = new OrderInfo();
					item.parse(array.getJSONObject(i));
					items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
