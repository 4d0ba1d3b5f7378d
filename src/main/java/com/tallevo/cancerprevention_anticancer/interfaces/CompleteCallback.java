/*
 * Declares a single no-argument void method, onComplete, for implementers to supply.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface CompleteCallback {
    /**
     * 完成的回调
     */
    void onComplete();
}
