/*
 * Holds an id, a name and an integer image field with no parsing; callers assign the fields
 * directly.
 */
package com.zalralio.car.data;

import java.io.Serializable;

public class MenuItem implements Serializable {
	public String id;

	public String name;

	public int mResImgId;

}
