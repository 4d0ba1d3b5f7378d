// Stand-in for Baidu location's LocationClientOption (the Baidu location SDK is not served): the
// stand-in client locates with the device's settings, so these options change nothing.
package com.baidu.location;

public class LocationClientOption {

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setAddrType(String addrType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean disabled) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void setPoiDistance(int poiDistance) {
    }
}
