/*
 * Declares one no-argument void method, onAction, for implementers to run when notified.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface ActionCallback {
    void onAction();
}
