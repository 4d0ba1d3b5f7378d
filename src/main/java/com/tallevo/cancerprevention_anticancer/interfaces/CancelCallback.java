/*
 * Declares a single no-argument void method, onCancel, for implementers to supply.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface CancelCallback {
    /**
     * 取消的回调
     */
    void onCancel();
}
