// Stand-in for the location SDK's result type (see LocationService).
package com.baidu.location;

public class BDLocation {
    private final String province;
    private final String city;

    public BDLocation(String province, String city) {
        this.province = province;
        this.city = city;
    }

    /** 161: a network location; the app reports 167, a failed one, as no location. */
    public int getLocType() {
        return 161;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
