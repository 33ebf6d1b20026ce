/*
 * Holds one key/value pair read from "key" and "value"; ConfigData builds its price list from
 * these, and a missing key leaves value null.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyValueItem implements Serializable {
	public String key;
	public String value;

	public void parse(JSONObject object) {
		try {
			key = object.getString("key");
			value = object.getString("value");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
