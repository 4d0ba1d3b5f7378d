// Stand-in for Easemob 2.x's EMEventListener (the Easemob 2.x chat SDK is not served).
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
