/*
 * Plain holder for a label, a secondary label, an icon URL and a link URL; every field starts
 * null.
 */
package com.zalralio.car.util;

public class LabelItem {

	public String label;
	public String subLabel;
	public String iconUrl;
	public String linkUrl;
}
