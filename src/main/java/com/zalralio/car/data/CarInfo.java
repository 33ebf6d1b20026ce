/*
 * Holds one car's fields as strings plus a list of image strings, parsed from JSON in one of three
 * layouts chosen by the caller. HomeData passes 0 for wrapped entries, and CarOrder passes 1 for
 * its nested car object. The wrapper fields type, thirdid, addtime and ordernum are set only in
 * the wrapped layout.
 */
package com.zalralio.car.data;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarInfo implements Serializable {

	public ArrayList<String> image_arr;

	public String id;
	public String price;
	public String price_use;
	public String year;
	public String car_type;
	public String model;
	public String gas;
	public String car_style;
	public String amt;
	public String image;
	public String name;
	public String bid;
	public String create_time;
	public String pledge;
	public String desc;
	public String total_image;
	public String score;
	public String carinfo;

	public String type;
	public String thirdid;
	public String addtime;
	public String ordernum;

	public CarInfo() {
		image_arr = new ArrayList<String>();
	}

	// type_car 0: car data wrapped in "thirddata"; 1: plain car data; other values also read the image list
	public void parse(JSONObject object, int type_car) {
		try {
			if(type_car == 0){
				// In layout 0, id comes from the wrapper, not from the nested car data; in the
				// other layouts it comes from the object itself.
				id =  object.getString("id");
				type =  object.getString("type");
				thirdid =  object.getString("thirdid");
				addtime =  object.getString("addtime");
				ordernum =  object.getString("ordernum");
			}
			// thirddata starts as the object itself so that the shared reads below work for the
			// flat layouts; only layout 0 swaps in the nested object.
			JSONObject thirddata = object;
			if(type_car == 0){
				thirddata = object.getJSONObject("thirddata");
			}else{
				id= object.getString("id");
				// Any value other than 0 and 1, for example 2, also reads total_image and
				// image_arr from the object; with ["a","b"], two strings are appended to
				// image_arr. Errors here are swallowed, so a missing image list does not stop the
				// rest of parsing. The list is appended to, not cleared, so a second parse on the
				// same instance adds to the earlier entries.
				if(type_car != 1){
					try {
						total_image = thirddata.getString("total_image");
						JSONArray image_array = thirddata.getJSONArray("image_arr");
						if (null != image_array) {
							for (int j = 0; j < image_array.length(); j++) {
								String item = image_array.getString(j);
								image_arr.add(item);
							}
						}
					} catch (Exception e) {
					}
				}
			}
			// image is optional in every layout; a missing key leaves it null and parsing
			// continues.
			try {
				image = thirddata.getString("image");
			} catch (JSONException e) {
			}

			// From here on each key is required: the first missing one ends parse and leaves the
			// remaining fields unset.
			name = thirddata.getString("name");
			price = thirddata.getString("price");
			price_use = thirddata.getString("price_use");
			year = thirddata.getString("year");
			car_type = thirddata.getString("car_type");
			model = thirddata.getString("model");
			gas = thirddata.getString("gas");
			car_style = thirddata.getString("car_style");
			amt = thirddata.getString("amt");
			bid = thirddata.getString("bid");
			create_time = thirddata.getString("create_time");
			pledge = thirddata.getString("pledge");
			desc = thirddata.getString("desc");
			score = thirddata.getString("score");
			carinfo = thirddata.getString("carinfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
