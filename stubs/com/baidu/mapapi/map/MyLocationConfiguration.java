// Stand-in for Baidu map's MyLocationConfiguration (the Baidu map SDK is not served): how the
// device's own place is shown.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
        NORMAL, FOLLOWING, COMPASS
    }

    final LocationMode mode;
    final boolean directionEnabled;
    final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean directionEnabled, BitmapDescriptor marker) {
        this.mode = mode;
        this.directionEnabled = directionEnabled;
        this.marker = marker;
    }
}
