// Stand-in for Baidu location's BDLocationListener (the Baidu location SDK is not served).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
