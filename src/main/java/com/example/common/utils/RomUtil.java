/*
 * Guesses the phone's system ROM from Build.MANUFACTURER, comparing it case-insensitively with
 * fixed manufacturer names.
 */
package com.example.common.utils;

import android.os.Build;

/**
 * 按厂商判断系统 ROM
 */
public class RomUtil {

    public static boolean isMiui() {
        return isManufacturer("xiaomi");
    }

    public static boolean isEmui() {
        // Either of two manufacturer names counts as this ROM.
        return isManufacturer("huawei") || isManufacturer("honor");
    }

    public static boolean isOppo() {
        return isManufacturer("oppo");
    }

    public static boolean isVivo() {
        return isManufacturer("vivo");
    }

    private static boolean isManufacturer(String name) {
        // Called on the constant, so a null MANUFACTURER just gives false.
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
