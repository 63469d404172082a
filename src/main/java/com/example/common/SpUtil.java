/*
 * Reads and writes one private SharedPreferences file named common_sp, fetched from the
 * Application on every call, so callers need no Context.
 */
package com.example.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.common.global.AppGlobals;

/**
 * 不需要 Context 的 SharedPreferences 读写
 */
public class SpUtil {
    private static final String FILE_NAME = "common_sp";

    private static SharedPreferences getPreferences() {
        return AppGlobals.getApplication().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        // Reading a key as a different type from the one it was stored with throws
        // ClassCastException.
        return getPreferences().getInt(key, defaultValue);
    }

    /**
     * 没有保存过时为 0
     */
    public static long getLong(String key) {
        return getPreferences().getLong(key, 0);
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * 没有保存过时为 null
     */
    public static String getValue(String key) {
        return getPreferences().getString(key, null);
    }

    public static void putInt(String key, int value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // this already sees the new value.
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
