/*
 * Declares onStatusChanged, which receives an action string and a coins-reward flag.
 */
package com.tallevo.cancerprevention_anticancer.interfaces;

public interface LoginStatusCallback {
    void onStatusChanged(String action, boolean isCoinsReward);
}
