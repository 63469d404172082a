/*
 * Reads and writes small app settings in private SharedPreferences, each setting group in its own
 * file named by a fixed string, with every getter supplying a default when the key is absent.
 * Every setter writes through commit(), which blocks until the write finishes, so a later getter
 * sees the new value.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {


    public static void setSession(Context c, String session) {
        SharedPreferences sp = c.getSharedPreferences("App_Session", Context.MODE_PRIVATE);
        sp.edit().putString("session", session).commit();
    }

    /**
     * Returns "" rather than null when no session has been stored, so callers should test for
     * emptiness.
     */
    public static String getSession(Context c) {
        SharedPreferences sp = c.getSharedPreferences("App_Session", Context.MODE_PRIVATE);
        return sp.getString("session", "");
    }

    /**
     * Minute and hour go through two separate edits and commits, minute first, so a reader between
     * them could see the new minute with the old hour.
     */
    public static void setRemindTime(Context c, int hour, int minute) {
        SharedPreferences sp = c.getSharedPreferences("RemindTimeSet", Context.MODE_PRIVATE);
        sp.edit().putInt("minute", minute).commit();
        sp.edit().putInt("hour", hour).commit();
    }

    /**
     * Defaults to 0, so together with getRemindHour an unset reminder reads as 00:00.
     */
    public static int getRemindMinute(Context c) {

        SharedPreferences sp = c.getSharedPreferences("RemindTimeSet", Context.MODE_PRIVATE);
        int minute = sp.getInt("minute", 0);
        return minute;
    }

    public static int getRemindHour(Context c) {

        SharedPreferences sp = c.getSharedPreferences("RemindTimeSet", Context.MODE_PRIVATE);
        int hour = sp.getInt("hour", 0);
        return hour;
    }

    /**
     * Stored as an int under a key with the same name as its file; getRemindSet returns 0 when
     * unset.
     */
    public static void setRemindSet(Context c, int remindalarm) {
        SharedPreferences sp = c.getSharedPreferences("RemindSet", Context.MODE_PRIVATE);
        sp.edit().putInt("RemindSet", remindalarm).commit();
    }

    public static int getRemindSet(Context c) {

        SharedPreferences sp = c.getSharedPreferences("RemindSet", Context.MODE_PRIVATE);
        int remindalarm = sp.getInt("RemindSet", 0);
        return remindalarm;
    }


    /**
     * The user string itself is the key, so each user keeps one sign and a new call for the same
     * user replaces it; an unknown user reads back as "".
     */
    public static void setResponseSign(Context c, String user, String sign) {
        SharedPreferences sp = c.getSharedPreferences("ResponseSign", Context.MODE_PRIVATE);
        sp.edit().putString(user, sign).commit();
    }

    public static String getResponseSign(Context c, String user) {
        SharedPreferences sp = c.getSharedPreferences("ResponseSign", Context.MODE_PRIVATE);
        return sp.getString(user, "");
    }


    public static String getAppUtilValue(Context c, String key) {
        SharedPreferences sp = c.getSharedPreferences("AppUtil", Context.MODE_PRIVATE);
        return sp.getString(key, "");
    }

    public static void setAppUtilValue(Context c, String key, String value) {
        SharedPreferences sp = c.getSharedPreferences("AppUtil", Context.MODE_PRIVATE);
        sp.edit().putString(key, value).commit();
    }

    public static void setMeditationBg(Context c, String str) {
        SharedPreferences sp = c.getSharedPreferences("Meditation_bg", Context.MODE_PRIVATE);
        sp.edit().putString("Meditation_bg", str).commit();
    }
    public static String getMeditationBg(Context c) {

        SharedPreferences sp = c.getSharedPreferences("Meditation_bg", Context.MODE_PRIVATE);
        String str = sp.getString("Meditation_bg", "");
        return str;
    }
    public static void setMusicTime(Context c, int music) {
        SharedPreferences sp = c.getSharedPreferences("MusicTime", Context.MODE_PRIVATE);
        sp.edit().putInt("MusicTime", music).commit();
    }
    /**
     * Unlike the other int getters, an unset music time defaults to 10, not 0.
     */
    public static int getMusicTime(Context c) {

        SharedPreferences sp = c.getSharedPreferences("MusicTime", Context.MODE_PRIVATE);
        int str = sp.getInt("MusicTime", 10);
        return str;
    }
}
