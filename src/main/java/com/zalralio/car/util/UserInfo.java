/*
 * Serializable profile record that SessionPrefs saves and loads field by field. sex defaults to 0.
 */
package com.zalralio.car.util;

import java.io.Serializable;

public class UserInfo implements Serializable {
    public String name;
    public String phone;
    public String province;
    public String city;
    public String headerimg;
    public int sex = 0;
    public String score;
    public String create_time;
    public String person_id;

}
