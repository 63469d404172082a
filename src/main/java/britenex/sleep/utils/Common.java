/*
 * Static helpers shared by the screens: a network check, status-bar setup, a numeric version
 * compare, countdown text, a screen-ratio value, and launchers for login, image preview, the
 * breathing screen and the game activity. None keeps state of its own. The status-bar methods edit
 * the window's existing system-UI flags. startUnityGame stores the launch time in preferences
 * before it starts the activity, and openPatSleep reuses it with the pat-to-sleep type.
 */
package britenex.sleep.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Locale;

import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.balancedBreathActivity;
import britenex.sleep.common.UtilInstance;
import britenex.sleep.unity.Unity3dChangLiangActvity;

/**
 * 公共方法：状态栏、网络、版本比较、打开常用页面
 */
public class Common {

    /**
     * 是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // An active network that is not yet connected, such as one still connecting, counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 沉浸式状态栏：透明状态栏，内容延伸到状态栏下面
     */
    public static void setupActivity(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would override the status bar colour. The draws-backgrounds flag is
        // what lets setStatusBarColor below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // OR-ing keeps flags already set by others. LAYOUT_FULLSCREEN lays content out under the
        // status bar, and LAYOUT_STABLE keeps the insets the same when the bars show or hide.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏文字颜色：darkText为true时深色文字（浅色背景），false时浅色文字
     */
    public static void setStatusBarMode(Activity activity, boolean darkText) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (darkText) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Clearing only this bit leaves every other system-UI flag as it was.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 比较版本号（如"1.3.6"）：version1小于version2为-1，相等为0，大于为1
     */
    public static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            // Missing parts count as 0, so "1.3" equals "1.3.0". Parts compare as numbers, so
            // "1.10" is above "1.9". A part that is not a number, such as "3b", throws
            // NumberFormatException.
            int v1 = i < parts1.length ? Integer.parseInt(parts1[i].trim()) : 0;
            int v2 = i < parts2.length ? Integer.parseInt(parts2[i].trim()) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * 倒计时显示：定时满一小时为 h:mm:ss，否则 mm:ss
     */
    public static String formatCountdown(int totalMinutes, long minutes, long seconds) {
        // The hour form is chosen by the timer's full length, not by the time left. A 90-minute
        // timer at 75 min 5 s shows "1:15:05", and at 20 min 3 s it still shows "0:20:03".
        if (totalMinutes >= 60) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", minutes / 60, minutes % 60, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 屏幕宽高比的百分数（宽/高×100），如 1080×2160 为 50
     */
    public static int getLayoutMode(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.min(metrics.widthPixels, metrics.heightPixels);
        int height = Math.max(metrics.widthPixels, metrics.heightPixels);
        // Integer division floors, so 1080×1920 gives 56. A zero height returns 0 instead of
        // dividing by zero.
        return height == 0 ? 0 : width * 100 / height;
    }

    public static boolean isTrue(boolean value) {
        return value;
    }

    /**
     * 打开登录页
     */
    public static void toLogin(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 查看大图
     */
    public static void showImages(Context context, int index, ArrayList<String> urls) {
        UtilInstance.getInstance().previewImages(context, index, urls, 0);
    }

    /**
     * 打开Unity小游戏：gramType "1" 轻拍哄睡，"2" 小球游戏；newTask为true时在新任务栈打开
     */
    public static void startUnityGame(Context context, boolean newTask, String gramType) {
        Intent intent = new Intent(context, Unity3dChangLiangActvity.class);
        intent.putExtra(Unity3dChangLiangActvity.GRAM_TYPE_KEY, gramType);
        if (newTask) {
            // Needed when context is not an Activity, such as an application context, which cannot
            // start an activity without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The start time the home screen reads when the game's process goes, for the daily task.
        SpUtil.putLong2(Unity3dChangLiangActvity.TAG, System.currentTimeMillis());
        context.startActivity(intent);
    }

    /**
     * 打开高效均衡呼吸法
     */
    public static void startBalancedBreath(Context context) {
        context.startActivity(new Intent(context, balancedBreathActivity.class));
    }

    /**
     * 轻拍哄睡
     */
    public static void openPatSleep(Context context) {
        startUnityGame(context, false, Unity3dChangLiangActvity.TYPE_ONE);
    }
}
