/*
 * Parses one wrapped entry: first its wrapper fields, then carid and imgpic from the nested
 * "thirddata" object. HomeData uses it for its "header" array.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ThirdOrderInfo implements Serializable {

	public String id;
	public String type;
	public String thirdid;
	public String addtime;
	public String ordernum;
	
	public String carid;
	public String imgpic;
	
	public void parse(JSONObject object) {
		try {
			id =  object.getString("id");
			type =  object.getString("type");
			thirdid =  object.getString("thirdid");
			addtime =  object.getString("addtime");
			ordernum =  object.getString("ordernum");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The nested read is separate, so carid and imgpic are still filled when a wrapper key is
		// missing. A missing "thirddata" is printed and leaves both null.
		try {
			JSONObject thirddata = object.getJSONObject("thirddata");
			carid = thirddata.getString("carid");
			imgpic = thirddata.getString("imgpic");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
