/*
 * Holds one goods item, parsed from either a wrapped entry or a flat object. A type_goods of 0
 * means a wrapped entry, with wrapper fields and a nested "thirddata" object; any other value
 * means a flat object. GoodsList passes 0. All item keys are required and share one try block, so
 * the first missing key leaves every later field unset.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Goods implements Serializable {

	public String id;
	public String type;
	public String thirdid;
	public String addtime;
	public String ordernum;

	public String gid;
	public String title;
	public String cateid;
	public String secondcate;
	public String stitle;
	public String bigimg;
	public String imgalbum;
	public String price;
	public String costprice;
	public String allnum;
	public String salenum;
	public String parameter;
	public String status;
	public String intro;

	public void parse(JSONObject object, int type_goods) {
		try {
			if(type_goods == 0){
				id =  object.getString("id");
				type =  object.getString("type");
				thirdid =  object.getString("thirdid");
				addtime =  object.getString("addtime");
				ordernum =  object.getString("ordernum");
			}
			// In layout 0 the item fields come from "thirddata"; otherwise they are read from the
			// object itself.
			JSONObject thirddata = object;
			if(type_goods == 0){
				thirddata = object.getJSONObject("thirddata");
			}
			
			gid = thirddata.getString("gid");
			title = thirddata.getString("title");
			cateid = thirddata.getString("cateid");
			secondcate = thirddata.getString("secondcate");
			stitle = thirddata.getString("stitle");
			bigimg = thirddata.getString("bigimg");
			imgalbum = thirddata.getString("imgalbum");
			price = thirddata.getString("price");
			costprice = thirddata.getString("costprice");
			allnum = thirddata.getString("allnum");
			salenum = thirddata.getString("salenum");
			parameter = thirddata.getString("parameter");
			status = thirddata.getString("status");
			intro = thirddata.getString("intro");
			// addtime is read again from the outer object, last of all. In layout 0 this rewrites
			// the wrapper value already read, and in the flat layout it is the only place addtime
			// is set. Because it comes after every item key, it stays unset if any of them is
			// missing.
			addtime = object.getString("addtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
