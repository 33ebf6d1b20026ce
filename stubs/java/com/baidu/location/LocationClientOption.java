// Stand-in for the location SDK's option type (see LocationService); it carries nothing.
package com.baidu.location;

public class LocationClientOption {
}
