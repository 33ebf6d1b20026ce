/*
 * Static helpers for screen unit conversion, date formatting, app version lookup, reading asset
 * text, masking phone numbers and building URL query strings.
 */
package com.zalralio.car.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Map;

public class CommonUtils {
	/**
	 * 根据手机的分辨率从 dip 的单位 转成为 px
	 */
	public static int dipToPx(Context context, float dip) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// Rounds rather than truncates, e.g. 12.5 dip at density 2.0 gives 25 px and 10.3 dip at
		// density 1.5 gives 15 px.
		return Math.round(dip * metrics.density);
	}
	
	public static String formatDate(long dateSec){
		// The input is in seconds, so it is multiplied by 1000 to get milliseconds; the result is
		// formatted in the device's default time zone.
		Timestamp ts = new Timestamp(dateSec*1000);
		String date;
		date = new SimpleDateFormat("yyyy-MM-dd").format(ts);
		return date;
	}
	
	public static String getVersionName(Context context) {
		// An empty string is returned when the package lookup fails.
		String version = "";
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return version;
	}
	
	public static String readAssetText(Context context,String fileName){
		DataInputStream dis = null;
		byte[] buffer = null;
		String result = null;
		try {
			dis = new DataInputStream(context.getResources().getAssets()
					.open(fileName));
			// The buffer is sized from available(), and readFully then fills exactly that many
			// bytes.
			buffer = new byte[dis.available()];
			dis.readFully(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (dis != null) {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}
		// Returns null when the asset cannot be opened.
		if (buffer != null) {
			try {
				result = new String(buffer, "UTF-8");
			} catch (UnsupportedEncodingException e) {

				// Falls back to the platform default charset.
				result = new String(buffer);
			}
		}
		return result;
	}
	
	// keeps the first three and everything from the eighth character on, masking the rest
	public static String maskPhone(String phone){
		if (TextUtils.isEmpty(phone)){
			return "";
		}else{
			// Example: "13812345678" becomes "138****5678"; a non-empty string shorter than seven
			// characters makes substring throw.
			return phone.substring(0,3)+"****"+phone.substring(7);
		}	
	}
	
	public static String buildQueryString(Map<String, String> params, boolean encode) {
		// Returns null, not an empty string, for a null or empty map.
		if (params != null && params.size() > 0) {
			StringBuilder sb = new StringBuilder();
			String encoding = "UTF-8";
			try {
				int count = 0;
				for (Map.Entry<String, String> entry : params.entrySet()) {
					sb.append(encode ? URLEncoder.encode(entry.getKey(), encoding) : entry.getKey());
					sb.append('=');
					sb.append(encode ? URLEncoder.encode(entry.getValue(), encoding) : entry.getValue());
					// The counter adds '&' only between pairs, so two entries give "a=1&b=2" with
					// no trailing separator; pair order follows the map's iteration order.
					if (++count < params.size()) {
						sb.append('&');
					}
				}
				return sb.toString();
			} catch (UnsupportedEncodingException ex) {
				throw new RuntimeException("Encoding not supported: " + encoding, ex);
			}
		} else {
			return null;
		}
	}
}
