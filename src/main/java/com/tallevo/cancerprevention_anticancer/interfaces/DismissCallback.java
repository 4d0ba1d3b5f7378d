/*
 * Declares a single no-argument void method, onDismiss, for implementers to supply.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface DismissCallback {

    void onDismiss();
}
