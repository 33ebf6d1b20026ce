/*
 * Parses one brand series: its bid and name, then each "carlist" element as a PriceDetail appended
 * to carList.
 */
package com.zalralio.car.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandSeries {

	public String bid;
	public String name;
	public ArrayList<PriceDetail> carList;

	public BrandSeries() {
		carList = new ArrayList<PriceDetail>();
	}

	public void parse(JSONObject object) {
		try {
			bid = object.getString("bid");
			name = object.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The car list is read in its own block, so it is still filled when bid or name is
		// missing. An element that fails stops the loop but keeps the earlier entries.
		JSONArray carinfo;
		try {
			carinfo = object.getJSONArray("carlist");
			if (null != carinfo) {
				for (int j = 0; j < carinfo.length(); j++) {
					JSONObject cars = carinfo.getJSONObject(j);
					PriceDetail item = new PriceDetail();
					item.parse(cars);
					carList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
