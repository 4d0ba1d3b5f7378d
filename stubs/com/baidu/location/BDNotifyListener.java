// Stand-in for Baidu location's BDNotifyListener (the Baidu location SDK is not served): told
// when the device comes near a place; this stand-in never registers one.
package com.baidu.location;

public abstract class BDNotifyListener {
    public void onNotify(BDLocation location, float distance) {
    }
}
