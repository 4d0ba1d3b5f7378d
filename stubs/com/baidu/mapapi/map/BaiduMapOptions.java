// Stand-in for Baidu map's BaiduMapOptions (the Baidu map SDK is not served): the map's first
// status.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;

    public BaiduMapOptions mapStatus(MapStatus status) {
        this.mapStatus = status;
        return this;
    }
}
