// Stand-in for Hyphenate's EMCallBack (the Hyphenate 3.x chat SDK is not served).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
