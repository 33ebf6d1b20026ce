/*
 * Holds a mobile number and the code id read from "codeid"; mobile is read first, so its absence
 * leaves codeId null.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeResult {

	public String codeId;
	public String mobile;

	public void parse(JSONObject object) {
		try {
			mobile = object.getString("mobile");
			codeId = object.getString("codeid");

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
