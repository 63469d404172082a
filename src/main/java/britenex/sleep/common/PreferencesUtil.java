/*
 * Reads and writes single values in the app-private SharedPreferences file "preferencesData".
 * Every method opens that file by name, so all keys share one namespace. Writes use apply, which
 * updates memory at once and saves to disk in the background. Reads fall back to "", 0 or false
 * for a missing key. Some methods also return that default, or write nothing, when the context is
 * null.
 */
package britenex.sleep.common;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    /**
     * 以字符串的形式存储一个数据
     *
     * @param key   键
     * @param value 值
     */
    public static void putString2(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static void putBoolean2(Context context, String key, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean2(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        // A missing key reads as false; getBooleanWithDefault lets the caller choose the fallback.
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * 获取一个字符串类型的数据
     *
     * @param key 键
     */
    public static String getString2(Context context, String key) {
        // A null context returns the same "" as a missing key, so the two cases look identical to
        // callers.
        if (context == null) {
            return "";
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        return sharedPreferences.getString(key, "");
    }

    public static void putStrings(Context context, String[] keys, String[] values) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        // keys and values are paired by index, so values must be at least as long as keys. Each
        // pair gets its own editor and apply. Example: keys {a,b} with values {1,2} stores a=1,
        // then b=2.
        for (int i = 0; i < keys.length; i++) {
            sharedPreferences.edit().putString(keys[i], values[i]).apply();
        }
    }

    /**
     * 获取一个长整形类型的数据
     *
     * @param key 键
     */
    public static long getLong2(Context context, String key) {
        // 0 stands for both a missing key and a null context.
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        return sharedPreferences.getLong(key, 0);
    }

    public static boolean getBooleanWithDefault(Context context, String key, boolean isDefaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(key, isDefaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) {
            return;
        }
        // Without a context nothing is written and no error is raised.
        SharedPreferences.Editor editor = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt2(Context context, String key) {
        if (context == null) {
            return 0;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE);
        return sharedPreferences.getInt(key, 0);
    }

    /**
     * 以长整形形式存储一个数据
     *
     * @param key   键
     * @param value 值
     */
    public static void putLong(Context context, String key, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences("preferencesData", Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        editor.apply();
    }
}
