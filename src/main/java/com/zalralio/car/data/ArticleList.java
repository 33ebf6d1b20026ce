/*
 * Builds a page of articles from a JSON object: each element of "list" becomes an Article appended
 * to zixunList, and the "pagination" object supplies total and current.
 */
package com.zalralio.car.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleList implements Serializable {

	public ArrayList<Article> zixunList;
	public int total;
	public int current;

	public ArticleList() {
		zixunList = new ArrayList<Article>();
	}

	/**
	 * The list and the pagination are read in separate blocks, so a missing "list" still lets
	 * total and current be set. A bad element stops the loop but keeps the items already added,
	 * and a second call appends to the first.
	 */
	public void parse(JSONObject object) {
		try {
			JSONArray jsonArray = object.getJSONArray("list");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jobj = jsonArray.getJSONObject(i);
				Article item = new Article();
				item.parse(jobj);
				zixunList.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		try {
			JSONObject pagination = object.getJSONObject("pagination");
			total = pagination.getInt("total");
			current = pagination.getInt("current");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
