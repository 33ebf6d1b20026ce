/*
 * Turns a JSON array of wrapped goods entries into Goods objects appended to list.
 */
package com.zalralio.car.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsList {

	public ArrayList<Goods> list;

	public GoodsList() {
		list = new ArrayList<Goods>();
	}

	/**
	 * Only a JSONArray is handled; any other value, null included, leaves list unchanged. Each
	 * element has its own try, so a non-object element is skipped and the loop goes on.
	 */
	public void parse(Object result) {
		if (result instanceof JSONArray) {
			JSONArray jsonRatingArray = (JSONArray) result;
			for (int i = 0; i < jsonRatingArray.length(); i++) {
				try {
					JSONObject jsonObject = jsonRatingArray.getJSONObject(i);
					Goods item = new Goods();
					item.parse(jsonObject,0);
					list.add(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
