/*
 * Sets one repeating RTC_WAKEUP alarm that broadcasts ALARM_ACTION each day.
 */
package britenex.sleep.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Schedules the daily meditation reminder.
 */
public class AlarmUtil {
    public static final String ALARM_ACTION = "com.smart.alarm.clock";

    /** Repeats every day at hour:minute, starting tomorrow if that time has passed today. */
    public static void setAlarm(Context context, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        // At 22:00, asking for 21:30 gives a time already past, so the first alarm moves to 21:30
        // tomorrow; asking for 23:00 stays today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The same request code and action give the same PendingIntent on every call, so
        // setRepeating replaces the earlier alarm instead of adding one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(ALARM_ACTION),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }
}
