/*
 * Parses the calculator reply into brandList, one BrandSeries per JSON object in an array.
 */
package com.zalralio.car.data;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * The calculator's brands, each with its models and their prices.
 */
public class CalculatorData {
	public ArrayList<BrandSeries> brandList;

	public CalculatorData() {
		brandList = new ArrayList<BrandSeries>();
	}

	public void parse(Object result) {
		try {
			// Any other type leaves brandList unchanged; parse appends, so a second call adds the
			// brands again, and a JSONException stops the loop while keeping those already added.
			if (result instanceof JSONArray) {
				JSONArray array = (JSONArray) result;
				for (int i = 0; i < array.length(); i++) {
					BrandSeries item = new BrandSeries();
					item.parse(array.getJSONObject(i));
					brandList.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
