/*
 * Holds a mobile number and the code read from the "codenum" key; if mobile is missing, codeNum
 * stays null.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class SmsCodeRequest {

	public String mobile;

	public String codeNum;

	public void parse(JSONObject object) {
		try {
			mobile = object.getString("mobile");
			codeNum = object.getString("codenum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
