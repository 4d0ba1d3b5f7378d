// Stand-in for the Youzan shop SDK's result of handling a shop address (the Youzan SDK is not
// served): a code saying what was done with it.
package com.youzan.sdk;

public class YouzanUrlResult {
    private final int code;

    public YouzanUrlResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
