/*
 * Declares a single no-argument void method, onReset, for implementers to supply.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface DragStateCallback {
    void onReset();
}
