/*
 * Holds a user's name, uid, phone and access token, with userName read from the "name" key and
 * accessToken from "access_token". A missing key leaves the later fields null.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

	public String userName;

	public String uid;

	public String phone;

	public String accessToken;

	public void parse(JSONObject object) {
		try {
			userName = object.getString("name");
			uid = object.getString("uid");
			phone = object.getString("phone");
			accessToken = object.getString("access_token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
