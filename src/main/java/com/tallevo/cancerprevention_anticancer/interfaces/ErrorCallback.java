/*
 * Declares onError, which receives an integer error code and a text description.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface ErrorCallback {
    void onError(int errCode, String info);
}
