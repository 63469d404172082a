package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for Umeng's device config holder (com.umeng.socialize.utils.DeviceConfigInternal): the
 * application context, set when the app first uses the share or analytics stand-ins.
 */
public class DeviceConfigInternal {
    public static Context context;
}
