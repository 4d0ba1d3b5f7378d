// Stand-in for Easemob 2.x's EMConnectionListener (the Easemob 2.x chat SDK is not served).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
