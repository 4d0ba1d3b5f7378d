// Stand-in for Baidu map's CoordinateConverter (the Baidu map SDK is not served). The stand-in
// map (com.baidu.mapapi.map) draws in the coordinates it is given, so a point converts to
// itself.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class CoordinateConverter {
    public enum CoordType {
        GPS, COMMON
    }

    private LatLng point;

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng point) {
        this.point = point;
        return this;
    }

    public LatLng convert() {
        // Unchanged, unlike Baidu's, which shifts it into BD-09.
        return point;
    }
}
