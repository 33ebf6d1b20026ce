/*
 * Holds the same fields as Article, but parse reads all fourteen keys in one try block, so imgpic
 * and usedata are required here. The first missing key stops parsing, and every later field keeps
 * its prior value, which is null on a fresh object.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetail implements Serializable {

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
			// Unlike Article, a missing imgpic here skips media_id and every key after it.
			imgpic = object.getString("imgpic");
			media_id = object.getString("media_id");
			cateid = object.getString("cateid");
			secondtype = object.getString("secondtype");
			usedata = object.getString("usedata");
			addtime = object.getString("addtime");
			loaderwxtime = object.getString("loaderwxtime");
			status = object.getString("status");
			extenddata = object.getString("extenddata");
			viewnum = object.getString("viewnum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
