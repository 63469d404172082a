/*
 * Keeps the app's display mode as one of three strings (forced night, forced day, or automatic by
 * clock), persisted in preferences and cached in currentMode. isNightModeActive resolves the mode
 * to a boolean. In automatic mode it asks the registered time receiver, or else falls back to the
 * 06:00–21:00 day window. setNightMode stores a new mode and posts an EventBus event only when the
 * resolved boolean flips. updateTimeReceiver keeps a minute-tick receiver registered while the
 * cached mode is automatic and removes it otherwise.
 */
package britenex.sleep.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.common.TextUtils;
import britenex.sleep.receiver.ModeTimeReceiver;
import britenex.sleep.utils.SpUtil;

import com.example.common.LogUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 夜间模式辅助类
 */
public class NightModeHelper {
    /**
     * 夜间模式(开)
     */
    public static final String VALUE_NIGHT = "night";
    /**
     * 日间模式(关)
     */
    public static final String VALUE_NO_NIGHT = "no_night";
    /**
     * 按时间自动切换
     */
    public static final String VALUE_AUTO = "auto";
    public static final String KEY_NIGHT_MODE = "night_mode_key";
    /**
     * Empty means not yet loaded; getNightMode fills it from preferences on first use, defaulting
     * to auto.
     */
    public static String currentMode = "";
    /**
     * Set together with registration for ACTION_TIME_TICK on the application context and nulled
     * together with unregistration; only updateTimeReceiver changes it.
     */
    private static ModeTimeReceiver timeReceiver;

    /**
     * 设置模式
     *
     * @param mode
     */
    public static void setNightMode(String mode) {
        // The active state is sampled before and after storing the mode, so only a real flip posts
        // an event. For example, switching from auto to night at 23:00, when auto already resolves
        // to night, stores the mode but posts nothing.
        if (!getNightMode().equals(mode)) {
            boolean isNightModeActive = isNightModeActive();
            SpUtil.putString3(KEY_NIGHT_MODE, mode);
            currentMode = mode;
            if (isNightModeActive != isNightModeActive()) {
                notifyNightModeChanged();
            }
        }
        // Runs even when the mode is unchanged, so calling with the current mode still registers
        // or removes the receiver to match it.
        updateTimeReceiver();
    }

    /**
     * 获取当前模式
     *
     * @return
     */
    public static String getNightMode() {
        if(TextUtils.isEmpty(currentMode)){
            currentMode = SpUtil.getStringOrDefault(KEY_NIGHT_MODE, VALUE_AUTO);
        }
        return currentMode;
    }

    /**
     * 是否夜间模式
     *
     * @return
     */
    public static boolean isNightModeActive() {
        String mode = getNightMode();
        switch (mode) {
            case VALUE_NIGHT:
                return true;
            case VALUE_AUTO:
                // In auto mode the receiver's answer is used once it is registered; before that
                // the clock is checked directly.
                if (timeReceiver != null) {
                    return timeReceiver.isNightMode() ;
                }else {
                   return isNightTime();
                }
            // Any unrecognised stored string also resolves to day.
            case VALUE_NO_NIGHT:
            default:
                return false;
        }
    }

    /**
     * 提供外部回调
     */
    public static void notifyNightModeChanged() {
        // The posted object carries no data, since all state here is static; subscribers react to
        // the event type and query isNightModeActive.
        EventBus.getDefault().post(new NightModeHelper());
    }

    private static void updateTimeReceiver() {

        // Reads the field directly rather than calling getNightMode, so before the cache is filled
        // the empty string takes the non-auto branch and no receiver is registered.
        if (currentMode.equals(VALUE_AUTO)) {
            if (timeReceiver == null) {
                timeReceiver = new ModeTimeReceiver();
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(Intent.ACTION_TIME_TICK);
                // Registered on the application context so it does not depend on any Activity;
                // ACTION_TIME_TICK arrives once a minute and reaches only receivers registered at
                // runtime.
                MainApplication.getAppContext().registerReceiver(timeReceiver, intentFilter);
            }
        } else {
            if (timeReceiver != null) {
                MainApplication.getAppContext().unregisterReceiver(timeReceiver);
                timeReceiver = null;
            }
        }
    }

    /**
     * 应用模式
     *
     * @param isNightMode
     */
    public static void applyNightMode(boolean isNightMode) {
        if (isNightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        // Also brings the time receiver in line with the cached mode.
        updateTimeReceiver();
    }

    /**
     * Day is strictly between 06:00:00.000 and 21:00:00.000 of the current date in the default
     * time zone, and the result is inverted. So 05:59, exactly 06:00, exactly 21:00 and 23:30 are
     * night, while 12:00 is day.
     */
    public static boolean isNightTime() {
        long timeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long minTime = calendar.getTimeInMillis();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 21);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);
        long maxTime = calendar2.getTimeInMillis();
        boolean result = timeMillis > minTime && timeMillis < maxTime;
        LogUtils.log("AAA","result:"+(result)+"timeMillis:"+timeMillis+"_minTime:"+minTime+"_maxTime:"+maxTime);
        return !result;
    }

    /**
     * 夜间模式增加遮罩
     *
     * @param view
     * @param canvas
     */
    public static void drawNightCover(View view, Canvas canvas) {
        Context context = view.getContext();
        // The cover is drawn only when both this helper and the Activity's local AppCompat night
        // mode say night. A View whose context is not directly an AppCompatActivity, such as a
        // wrapped context, gets no cover.
        if (NightModeHelper.isNightModeActive() && context instanceof AppCompatActivity &&
                ((AppCompatActivity) context).getDelegate().getLocalNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            // SRC_OVER blends the cover colour on top of what the view already drew, so a
            // translucent colour dims the content instead of replacing it.
            canvas.drawColor(view.getResources().getColor(R.color.cover_color), PorterDuff.Mode.SRC_OVER);
        }
    }
}
