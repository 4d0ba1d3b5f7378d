// Stand-in for Baidu map's BitmapDescriptorFactory (the Baidu map SDK is not served).
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
