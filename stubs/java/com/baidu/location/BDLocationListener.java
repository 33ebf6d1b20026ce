// Stand-in for the location SDK's listener (see LocationService).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
