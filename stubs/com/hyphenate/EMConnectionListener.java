// Stand-in for Hyphenate's EMConnectionListener (the Hyphenate 3.x chat SDK is not served).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
