/*
 * Logging helpers that write to the Android log only while MainApplication.debugMode is true;
 * logLong splits long text into pieces of at most maxLength characters and writes them in order at
 * error level.
 */
package britenex.sleep.common;

import android.util.Log;

import britenex.sleep.MainApplication;

public class LogUtils {

    public static void logDebug(String tag, String msg) {
        if (MainApplication.debugMode) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (MainApplication.debugMode) {
            Log.e(tag, msg);
        }
    }

    public static void logErrorMessage(String tag, String msg) {
        if (MainApplication.debugMode) {
            Log.e(tag, msg);
        }
    }

    /**
     * str must not be null; for 250 characters with maxLength 100 it logs 100, then recurses on
     * the last 150, logging 100 and then 50, while exactly 200 characters gives two pieces of 100.
     */
    public static void logLong(String str, int maxLength, String tag) {
        if (str.length() > maxLength) {
            logError(tag, str.substring(0, maxLength));
            if (str.length() - maxLength > maxLength) {
                logLong(str.substring(maxLength, (str.length())), maxLength, tag);
            } else {
                logError(tag, str.substring(maxLength, (str.length())));
            }
        } else {
            logError(tag, str);
        }
    }

}
