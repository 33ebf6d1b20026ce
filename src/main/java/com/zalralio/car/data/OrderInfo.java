/*
 * Fills an order record from one JSON object, copying the top-level order fields and then the
 * fields of its nested "showgood" object. Every value is kept as a string, so numeric fields such
 * as prices and counts are not converted. Parsing stops at the first missing key; fields read
 * before that keep their values and the rest stay null.
 */
package com.zalralio.car.data;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderInfo implements Serializable{

	public String orderid;
	public String gooddata;
	public String gidprice;
	public String deliverprice;
	public String couponpay;
	public String uid;
	public String uaid;
	public String sendtype;
	public String leavemsg;
	public String orderstatus;
	public String deliveryname;
	public String sendorder;
	public String paystatus;
	public String addtime;
	public String addressinfo;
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
	public String show_addtime;
	public String paytype;
	
	public void parse(JSONObject json){
		try {
			
			// Keys are read in order, so a JSONException on any key leaves all later fields unset.
			orderid=json.getString("orderid");
			gooddata=json.getString("gooddata");
			gidprice=json.getString("gidprice");
			deliverprice=json.getString("deliverprice");
			couponpay=json.getString("couponpay");
			uid=json.getString("uid");
			uaid=json.getString("uaid");
			sendtype=json.getString("sendtype");
			leavemsg=json.getString("leavemsg");
			orderstatus=json.getString("orderstatus");
			deliveryname=json.getString("deliveryname");
			sendorder=json.getString("sendorder");
			deliveryname=json.getString("deliveryname");
			paystatus=json.getString("paystatus");
			addtime=json.getString("addtime");
			addressinfo=json.getString("addressinfo");
			// The goods details come from a nested object, so a missing or non-object "showgood"
			// leaves every goods field null.
			JSONObject showgood=json.getJSONObject("showgood");
			gid=showgood.getString("gid");
			title=showgood.getString("title");
			cateid=showgood.getString("cateid");
			secondcate=showgood.getString("secondcate");
			stitle=showgood.getString("stitle");
			bigimg=showgood.getString("bigimg");
			imgalbum=showgood.getString("imgalbum");
			price=showgood.getString("price");
			costprice=showgood.getString("costprice");
			allnum=showgood.getString("allnum");
			salenum=showgood.getString("salenum");
			parameter=showgood.getString("parameter");
			status=showgood.getString("status");
			intro=showgood.getString("intro");
			// The nested object's own "addtime" goes to show_addtime so it does not overwrite the
			// order's addtime read above.
			show_addtime=showgood.getString("addtime");
			
		} catch (JSONException e) {
			e.printStackTrace();		}
	}
}
