package com.umeng.commonsdk;

import android.util.Log;

/**
 * Stand-in for Umeng common SDK configuration (com.umeng.commonsdk.UMConfigure): the host service
 * is not available; the settings are only kept.
 */
public class UMConfigure {
    private static boolean logEnabled;
    private static boolean processEvent;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
        processEvent = enabled;
        Log.d("UMConfigure", "log " + logEnabled + ", process event " + processEvent);
    }
}
