/*
 * Builds a reverse lookup from a flat JSON object: each value becomes a key in cateMaps that maps
 * back to the JSON key it came from.
 */
package com.zalralio.car.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryMap implements Serializable{

	public HashMap<String,String> cateMaps;
	public CategoryMap(){
		cateMaps=new HashMap<String, String>();
	}
	public void parse(JSONObject json){
		Iterator<String> keys=json.keys();
		try {
			while(keys.hasNext()){
				String key=keys.next();
				String name=json.getString(key);
				// Duplicate values keep whichever key is iterated last; a JSONException stops the
				// loop but keeps entries already added.
				cateMaps.put(name, key);
			}
		} catch (JSONException e) {
			e.printStackTrace();		}
	}
}
