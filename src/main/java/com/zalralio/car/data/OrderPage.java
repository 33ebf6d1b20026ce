/*
 * Collects CarOrder objects from a JSON array into orderList.
 */
package com.zalralio.car.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class OrderPage implements Serializable {

	public ArrayList<CarOrder> orderList;
	/**
	 * parse leaves total, each, current, all and pagination untouched, so they keep 0 unless set
	 * elsewhere.
	 */
	public int total;
	public int each;
	public int current;
	public int all;
	public int pagination;

	public OrderPage() {
		orderList = new ArrayList<CarOrder>();
	}

	/**
	 * A non-array result leaves orderList unchanged. An element that is not an object is skipped,
	 * and the loop continues.
	 */
	public void parse(Object result) {
		if (result instanceof JSONArray) {
			JSONArray jsonRatingArray = (JSONArray) result;
			for (int i = 0; i < jsonRatingArray.length(); i++) {
				CarOrder item = new CarOrder();
				try {
					item.parse(jsonRatingArray.getJSONObject(i));
					orderList.add(item);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
