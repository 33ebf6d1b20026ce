/*
 * Parses one car's price details: id and name from the object itself, then four price strings from
 * its nested "data" object.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class PriceDetail {

	public String id;
	public String name;
	public String priceUse;
	public String baoxian;
	public String shuifei;
	public String zhidao;

	public void parse(JSONObject object) {
		try {
			id = object.getString("id");
			name = object.getString("name");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The "data" block is separate, so it is read even when id or name is missing; if "data"
		// is absent, the four price fields stay null.
		try {
			JSONObject data = object.getJSONObject("data");
			priceUse = data.getString("priceuse");
			baoxian = data.getString("baoxian");
			shuifei = data.getString("shuifei");
			zhidao = data.getString("zhidao");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
