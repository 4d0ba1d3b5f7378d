// Stand-in for Baidu location's BDLocation (the Baidu location SDK is not served): one fix.
package com.baidu.location;

/**
 * Only these four values are kept; Baidu's BDLocation also carries others, such as the location
 * type.
 */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final String addrStr;
    private final String city;

    public BDLocation(double latitude, double longitude, String addrStr, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCity() {
        return city;
    }

    @Override
    public String toString() {
        return latitude + "," + longitude + " " + addrStr;
    }
}
