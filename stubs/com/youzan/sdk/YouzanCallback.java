// Stand-in for the Youzan shop SDK's page callback interface (the Youzan SDK is not served): the
// shop page's share data, its ready signal and its request for the app's user.
package com.youzan.sdk;

public interface YouzanCallback {
    void onShareData(YouzanShareInfo shareInfo);

    void onWebReady();

    void onRequestLogin();
}
