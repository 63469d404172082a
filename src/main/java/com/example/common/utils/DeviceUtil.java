/*
 * Reads the system ANDROID_ID setting through the Application's content resolver and returns it as
 * the device identifier.
 */
package com.example.common.utils;

import android.provider.Settings;

import com.example.common.global.AppGlobals;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static String getDeviceId() {
        return Settings.Secure.getString(AppGlobals.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
