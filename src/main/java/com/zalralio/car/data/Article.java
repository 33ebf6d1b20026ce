/*
 * Maps one JSON article object onto public string fields, reading each key with getString. parse
 * uses three separate try blocks, so a missing key only cuts short its own block.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Article implements Serializable{

	public String media_id;
	public String id;
	public String title;
	public String author;
	public String intro;
	public String imgpic;
	public String cateid;
	public String secondtype;
	public String addtime;
	public String loaderwxtime;
	public String status;
	public String extenddata;
	public String viewnum;
	public String usedata;

	public void parse(JSONObject object) {
		try {
			id = object.getString("id");
			title = object.getString("title");
			author = object.getString("author");
			intro = object.getString("intro");
			media_id = object.getString("media_id");
			cateid = object.getString("cateid");
			secondtype = object.getString("secondtype");
			addtime = object.getString("addtime");
			loaderwxtime = object.getString("loaderwxtime");
			status = object.getString("status");
			extenddata = object.getString("extenddata");
			viewnum = object.getString("viewnum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// imgpic is optional: when the key is absent the field is set to null outright, and the
		// other fields are unaffected.
		try {
			imgpic = object.getString("imgpic");
		} catch (JSONException e) {
			imgpic = null;
		}
		// usedata gets its own block, so its absence is reported but leaves every other field as
		// parsed.
		try {
			usedata = object.getString("usedata");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
