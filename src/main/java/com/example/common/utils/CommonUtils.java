/*
 * Copies text to the clipboard through the Application from AppGlobals. It also checks an
 * activity's manifest meta-data to see whether that activity is excluded from night-mode
 * switching.
 */
package com.example.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.example.common.global.AppGlobals;

/**
 * 通用工具
 */
public class CommonUtils {
    /**
     * 清单中 activity 的 meta-data：为 true 时该页面不随夜间模式切换
     */
    public static final String NIGHT_MODE_EXCLUDED = "night_mode_excluded";

    public static void copyToClipboard(String text) {
        ClipboardManager manager = (ClipboardManager) AppGlobals.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the text goes on the clipboard.
        manager.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static boolean isNightModeExcluded(Context context, String activityName) {
        try {
            // activityName is a class name resolved within the package of context. An unknown
            // activity, missing meta-data or a missing key all give false.
            ActivityInfo info = context.getPackageManager().getActivityInfo(
                    new ComponentName(context, activityName), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean(NIGHT_MODE_EXCLUDED);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
