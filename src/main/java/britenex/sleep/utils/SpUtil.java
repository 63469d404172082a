/*
 * Static wrappers over one private SharedPreferences file named "config", opened through the
 * application context on every call. Getters differ only in fallback: the names ending in 3 return
 * false, -1 or "" for absent keys, and the OrDefault ones take the caller's default. Writes use
 * apply(), which updates the in-memory values at once and queues the disk write.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.content.SharedPreferences;

import britenex.sleep.MainApplication;

/**
 * 缓存类型记录
 */

public class SpUtil {

    public static boolean getBoolean3(String sp) {
        return getPreferences().getBoolean(sp,false);
    }

    public static void putBoolean(String str, boolean b) {
        SharedPreferences.Editor edit = getPreferences().edit();
        edit.putBoolean(str,b);
        edit.apply();
    }

    public static long getLong3(String str) {
        // -1 marks a missing key, so it can't be told apart from a stored -1.
        return getPreferences().getLong(str,-1);
    }

    public static String getString3(String dcache_reccomd) {
        return getPreferences().getString(dcache_reccomd,"");
    }

    public static boolean getBooleanOrDefault(String filename,boolean b ) {
        return getPreferences().getBoolean(filename,b);
    }

    public static long getLongOrDefault(String name, long defaultValue ) {
        return getPreferences().getLong(name,defaultValue);
    }

    public static int getIntOrDefault(String attention_number, int i ) {
        return getPreferences().getInt(attention_number,i);
    }

    /**
     * Returns a fresh editor; changes are lost unless the caller applies or commits it.
     */
    public static SharedPreferences.Editor getEditor(){
        return getPreferences().edit();
    }

    private static SharedPreferences getPreferences() {
        // MainApplication.getAppContext() must already be available before any method here is
        // called.
        return MainApplication.getAppContext().getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static String getStringOrDefault(String str,String b ) {
        return getPreferences().getString(str,b);
    }

    public static void putInt2(String tab, int i) {
        getPreferences().edit().putInt(tab,i).apply();
    }

    public static void putLong2(String str, long l ) {
        getPreferences().edit().putLong(str,l).apply();

    }

    public static int getInt3(String str) {
        return getPreferences().getInt(str,-1);
    }

    public static void putString3(String str, String l ) {
        getPreferences().edit().putString(str,l).apply();

    }
}
