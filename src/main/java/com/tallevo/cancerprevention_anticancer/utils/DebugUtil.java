/*
 * Both forms hand off to LogUtils.debug; the one-argument form tags its message with "DebugUtil".
 */
package com.tallevo.cancerprevention_anticancer.utils;

/**
 * Debug output of the older screens; it goes to the same log as LogUtils.
 */
public class DebugUtil {

    public static void debug(Object msg) {
        LogUtils.debug("DebugUtil", msg);
    }

    public static void debug(Object tag, Object msg) {
        LogUtils.debug(tag, msg);
    }
}
