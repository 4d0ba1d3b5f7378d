// Stand-in for Baidu map's BitmapDescriptor (the Baidu map SDK is not served): a marker's image.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
