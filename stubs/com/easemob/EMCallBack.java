// Stand-in for Easemob 2.x's EMCallBack (the Easemob 2.x chat SDK is not served).
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
