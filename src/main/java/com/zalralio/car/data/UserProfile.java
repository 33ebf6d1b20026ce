/*
 * Holds a user's profile as strings read from one JSON object; person_id, headerimg, allscore and
 * create_time map onto personId, headerImg, allScore and createTime.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile {

	public String name;

	public String phone;

	public String sex;

	public String personId;

	public String province;

	public String city;

	public String headerImg;

	public String allScore;

	public String createTime;
	
	/**
	 * Keys are read in order in one block, so the first missing key leaves that field and every
	 * later one at its prior value.
	 */
	public void parse(JSONObject object) {
		try {
			name = object.getString("name");
			phone = object.getString("phone");
			sex = object.getString("sex");
			personId = object.getString("person_id");
			province = object.getString("province");
			city = object.getString("city");
			headerImg = object.getString("headerimg");
			allScore = object.getString("allscore");
			createTime = object.getString("create_time");
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
	}
}
