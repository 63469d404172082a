package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.socialize.utils.DeviceConfigInternal;

import java.util.Map;

/**
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): the analytics host service is
 * not available, so events and page visits are only written to logcat.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public enum PageMode {AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL}

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page collection mode " + mode);
    }

    public static void onEvent(Context context, String eventId) {
        DeviceConfigInternal.context = context.getApplicationContext();
        Log.d(TAG, "event " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        DeviceConfigInternal.context = context.getApplicationContext();
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        DeviceConfigInternal.context = context.getApplicationContext();
        Log.d(TAG, "event " + eventId + " " + map);
    }

    public static void onPageStart(String page) {
        Log.d(TAG, "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d(TAG, "page end " + page);
    }

    public static void onResume(Context context) {
        DeviceConfigInternal.context = context.getApplicationContext();
    }

    public static void onPause(Context context) {
    }

    /**
     * The real SDK saves its pending data before the app kills its own process; nothing is kept here.
     */
    public static void onKillProcess(Context context) {
    }
}
