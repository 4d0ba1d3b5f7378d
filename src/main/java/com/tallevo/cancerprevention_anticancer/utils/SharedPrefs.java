/*
 * Thin static wrappers over SharedPreferences. Every call opens the named file through the
 * CancerApplication instance and reads or writes one key, so the application must already exist.
 * Reads return the default when the key is absent. Writes use apply(), which updates memory at
 * once and saves to disk in the background. The aliases only forward to get and put.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallevo.cancerprevention_anticancer.app.CancerApplication;

/**
 * Values kept in named SharedPreferences files of the application ("config", "kawsUserInfo",
 * ...). The first argument is the file, the second the key, the third the default or the value.
 * The "2" forms are the same store under the names the newer screens use.
 */
public class SharedPrefs {

    private static SharedPreferences prefs(String file) {
        // MODE_PRIVATE keeps the file private to this app, and the same name always gives the same
        // file.
        return CancerApplication.getInstance().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String get(String file, String key, String defValue) {
        return prefs(file).getString(key, defValue);
    }

    public static boolean get(String file, String key, boolean defValue) {
        return prefs(file).getBoolean(key, defValue);
    }

    /**
     * A null value removes the key, as putString does for null.
     */
    public static void put(String file, String key, String value) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void put(String file, String key, boolean value) {
        prefs(file).edit().putBoolean(key, value).apply();
    }

    public static String getString(String file, String key, String defValue) {
        return get(file, key, defValue);
    }

    public static void putString(String file, String key, String value) {
        put(file, key, value);
    }

    public static String getString2(String file, String key, String defValue) {
        return get(file, key, defValue);
    }

    public static void putString2(String file, String key, String value) {
        put(file, key, value);
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return get(file, key, defValue);
    }

    public static boolean getBoolean2(String file, String key, boolean defValue) {
        return get(file, key, defValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        put(file, key, value);
    }

    public static void putBoolean2(String file, String key, boolean value) {
        put(file, key, value);
    }

    public static int getInt2(String file, String key, int defValue) {
        // A key stored earlier with another type makes getInt, like the other typed getters, throw
        // ClassCastException rather than return the default.
        return prefs(file).getInt(key, defValue);
    }

    public static void putInt2(String file, String key, int value) {
        prefs(file).edit().putInt(key, value).apply();
    }
}
