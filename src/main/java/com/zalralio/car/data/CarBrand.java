/*
 * Parses one brand entry with its image, creation time, price range, image list and order fields,
 * all as strings.
 */
package com.zalralio.car.data;

import org.json.JSONException;
import org.json.JSONObject;

public class CarBrand {

	public BrandInfo brand;
	public String image;
	public String createTime;
	public String priceLow;
	public String priceHigh;
	public String imageArr;
	public String orderNum;
	public String bigImg;

	public void parse(JSONObject object) {
		try {
			// brand is created before any key is read, so it is non-null after parse even when
			// "id" is missing. Its bid and brandname come from this object's "id" and "name" keys,
			// not the "bid" and "brandname" keys BrandInfo.parse uses.
			brand = new BrandInfo();
			brand.bid = object.getString("id");
			brand.brandname = object.getString("name");
			image = object.getString("image");
			createTime = object.getString("create_time");
			priceLow = object.getString("price_low");
			priceHigh = object.getString("price_high");
			imageArr = object.getString("image_arr");
			orderNum = object.getString("ordernum");
			bigImg = object.getString("big_img");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
