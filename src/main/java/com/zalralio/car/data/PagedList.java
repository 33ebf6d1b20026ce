/*
 * Parses one page of goods from JSON: each element of "list" becomes a Goods appended to items,
 * and the "pagination" object fills the page counters.
 */
package com.zalralio.car.data;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PagedList {

	public int total;
	
	public int current;
	
	public int pageSize;
	
	public int allCount;
	
	public ArrayList<Goods> items;
	
	public PagedList(){
		items=new ArrayList<Goods>();
	}

	public void parsePage(JSONObject json){
		try {
			JSONArray list=json.getJSONArray("list");
			if(list!=null){
				// Items are appended, so calling parsePage twice on one instance accumulates both
				// pages.
				for(int i=0;i<list.length();i++){
					Goods item=new Goods();
					item.parse(list.getJSONObject(i), 1);
					items.add(item);
				}
			}
			// Pagination is read after the list, so a failure while parsing the list leaves all
			// four counters at zero.
			JSONObject pagination=json.getJSONObject("pagination");
			total=pagination.getInt("total");
			current=pagination.getInt("current");
			// The JSON keys differ from the field names: "each" fills pageSize and "all" fills
			// allCount.
			pageSize=pagination.getInt("each");
			allCount=pagination.getInt("all");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
