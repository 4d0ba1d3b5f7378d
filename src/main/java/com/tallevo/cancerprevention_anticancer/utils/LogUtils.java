/*
 * Writes debug, info and error lines to Android's Log. Every overload funnels into debug, info or
 * error with two arguments, and those check the shared isDebug switch before writing. Tag and
 * message are turned into text with String.valueOf, so any object, null included, can be passed.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.util.Log;

/**
 * Debug logging helpers. One-argument calls log under the default tag; two-argument calls
 * take the tag first and the message second. Nothing is logged when {@link #isDebug} is off.
 */
public class LogUtils {

    /**
     * Tag used by every one-argument overload.
     */
    private static final String TAG = "LogUtils";

    /**
     * Public and mutable: setting it to false from anywhere silences every later call at once,
     * since each write checks it anew.
     */
    public static boolean isDebug = true;

    public static void log(Object msg) {
        debug(TAG, msg);
    }

    public static void log(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void d(Object msg) {
        debug(TAG, msg);
    }

    public static void d(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void debug(Object msg) {
        debug(TAG, msg);
    }

    public static void debug(Object tag, Object msg) {
        if (isDebug) {
            Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void i(Object msg) {
        info(TAG, msg);
    }

    public static void i(Object tag, Object msg) {
        info(tag, msg);
    }

    public static void info(Object msg) {
        info(TAG, msg);
    }

    public static void info(Object tag, Object msg) {
        if (isDebug) {
            Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void error(Object msg) {
        error(TAG, msg);
    }

    public static void error(Object tag, Object msg) {
        if (isDebug) {
            Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    /**
     * print, logMessage and the log* forms below are aliases of debug and write at debug level.
     */
    public static void print(Object msg) {
        debug(TAG, msg);
    }

    public static void logMessage(Object msg) {
        debug(TAG, msg);
    }

    public static void logDetail(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void logTagged(Object tag, Object msg) {
        debug(tag, msg);
    }

    public static void logWithTag(Object tag, Object msg) {
        debug(tag, msg);
    }
}
