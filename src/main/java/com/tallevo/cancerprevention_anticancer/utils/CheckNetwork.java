/*
 * Returns NetworkUtils.isConnected's answer for the context unchanged.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;

/**
 * Network check used by the older screens before a request.
 */
public class CheckNetwork {

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isConnected(context);
    }
}
