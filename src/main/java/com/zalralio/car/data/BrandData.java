/*
 * Parses brand data from one JSON object: each "brand" element becomes a CarBrand, then the same
 * object is handed to ConfigData for its "brandconf" and "priceconf" arrays.
 */
package com.zalralio.car.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandData {

	public ArrayList<CarBrand> brandList;
	public ConfigData brandConf;

	public BrandData() {
		brandList = new ArrayList<CarBrand>();
	}

	public void parse(JSONObject object) {
		try {
			JSONArray brand = object.getJSONArray("brand");
			for (int i = 0; i < brand.length(); i++) {
				JSONObject jobj = brand.getJSONObject(i);
				CarBrand item = new CarBrand();
				item.parse(jobj);
				brandList.add(item);
			}
			// brandConf is created only after the brand loop finishes, so a missing or bad "brand"
			// array leaves it null.
			brandConf = new ConfigData();
			brandConf.parse(object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
