/*
 * Collects two lists from one JSON object: "brandconf" entries as BrandInfo and "priceconf"
 * entries as key/value pairs. BrandData passes its whole object here after reading its brand list.
 */
package com.zalralio.car.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigData implements Serializable {

	public ArrayList<BrandInfo> brandconfList;
	public ArrayList<KeyValueItem> priceconfList;

	public ConfigData() {
		brandconfList = new ArrayList<BrandInfo>();
		priceconfList = new ArrayList<KeyValueItem>();
	}

	/**
	 * Both arrays share one try block, so a missing "brandconf" also leaves priceconfList empty.
	 * Entries are appended, so a second parse adds to the first.
	 */
	public void parse(JSONObject object) {
		try {
			JSONArray brandconf = object.getJSONArray("brandconf");
			for (int i = 0; i < brandconf.length(); i++) {
				JSONObject jobj = brandconf.getJSONObject(i);
				BrandInfo item = new BrandInfo();
				item.parse(jobj);
				brandconfList.add(item);
			}
			JSONArray priceconf = object.getJSONArray("priceconf");
			for (int j = 0; j < priceconf.length(); j++) {
				JSONObject jobj = priceconf.getJSONObject(j);
				KeyValueItem item = new KeyValueItem();
				item.parse(jobj);
				priceconfList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
