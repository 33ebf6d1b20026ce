/*
 * Holds the endpoint URLs the app calls on its API server as public static strings. Every URL
 * shares one base path and differs only in the values of its c and a query parameters. The fields
 * are not final, so any code can reassign them at runtime.
 */
package com.zalralio.car.util;

public class ApiUrls {

	public static String carHomeUrl="http://www.appserver.example/app/api/?c=car&a=carhome";
	public static String carIndexUrl="http://www.appserver.example/app/api/?c=car&a=carindex";
	public static String carListUrl="http://www.appserver.example/app/api/?c=car&a=carlist";
	/**
	 * The %1$s placeholder is filled by String.format with the car id, e.g. id 42 gives a URL
	 * ending in "&id=42".
	 */
	public static String carInfoUrl="http://www.appserver.example/app/api/?c=car&a=carinfo&id=%1$s";
	public static String useCarUrl="http://www.appserver.example/app/api/?c=car&a=usecar";
	public static String uploadCreditUrl="http://www.appserver.example/app/api/?c=car&a=uploadcredit";
	public static String shopListUrl="http://www.appserver.example/app/api/?c=car&a=shoplist";
	/**
	 * Unlike its neighbours, this endpoint uses c=sys rather than c=car.
	 */
	public static String uploadImgUrl="http://www.appserver.example/app/api/?c=sys&a=uploadimg";
	public static String carTypeUrl="http://www.appserver.example/app/api/?c=car&a=cartype";
	public static String setHeaderImgUrl="http://www.appserver.example/app/api/?c=user&a=setheaderimg";
	public static String infoDetailUrl="http://www.appserver.example/app/api/?c=info&a=detail";
	public static String leaveMsgAddUrl="http://www.appserver.example/app/api/?c=leavemsg&a=add";
	public static String joinAddUrl="http://www.appserver.example/app/api/?c=join&a=add";
	public static String newsListUrl="http://www.appserver.example/app/api/?c=news&a=listshow";
	public static String newsDetailUrl="http://www.appserver.example/app/api/?c=news&a=detail";
	public static String calCarListUrl="http://www.appserver.example/app/api/?c=cal&a=carlist";
	public static String adsUrl="http://www.appserver.example/app/api/?c=ads&a=getads";
	
}
