/*
 * Declares a single no-argument void method, onRefresh, for implementers to supply.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface RefreshCallback {

    void onRefresh();
}
