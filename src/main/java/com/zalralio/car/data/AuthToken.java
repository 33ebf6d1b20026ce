/*
 * Holds mobile, uid and the token read from the "access_token" key of one JSON object; a missing
 * key leaves the later fields null.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthToken {
	public String mobile;
	public String uid;
	public String accessToken;

	public void parse(JSONObject object) {
		try {
			mobile = object.getString("mobile");
			uid = object.getString("uid");
			accessToken = object.getString("access_token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
