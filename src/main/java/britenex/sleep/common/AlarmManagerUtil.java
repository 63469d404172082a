/*
 * Schedules and cancels wake-up alarms through AlarmManager, each delivered as a broadcast with
 * the ALARM_ACTION action and extras carrying id, message, sound-or-vibrate mode and repeat
 * interval. setAlarm builds today's date at the given hour and minute, then computeNextTrigger
 * moves that instant forward to the next matching day before scheduling. The alarm id doubles as
 * the PendingIntent request code, so setAlarm, cancelAlarm and setWindowAlarm reach the same
 * pending broadcast only when given the same id and action. On API 19 and later every alarm is a
 * single exact shot.
 */
package britenex.sleep.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmManagerUtil {

    /**
     * cancelAlarm must be passed this same string as its name, or its PendingIntent will not match
     * the scheduled one.
     */
    public static final String ALARM_ACTION = "com.smart.alarm.clock";

    /**
     * 启动定时器
     *
     * @param type      类型
     * @param hour      小时
     * @param minute    分钟
     * @param alarmId   定时器id
     * @param dayOfWeek 重复的天
     */
    public static void setAlarm(Context context, int type, int hour, int minute, int alarmId, int dayOfWeek, String msg, int soundOrVibrator) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // Seconds are set to 10, but milliseconds keep whatever the current instant had, so the
        // trigger lands between 10 and 11 seconds past the minute.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), hour, minute, 10);

        // Stays zero for a one-off alarm and for any type other than 1 or 2; for example, type 2
        // gives 7*86,400,000 = 604,800,000 ms, which still fits in an int before it widens to
        // long.
        long intervalMillis = 0;//间隔
        switch (type) {
            case 0:// 不重复
                break;
            case 1:// 天
                intervalMillis = 24 * 3600 * 1000;
                break;
            case 2:// 星期,每星期7*24 * 3600 * 1000毫秒
                intervalMillis = 7 * 24 * 3600 * 1000;
                break;
        }


        Intent intent = new Intent(ALARM_ACTION);
        intent.putExtra("intervalMillis", intervalMillis);
        intent.putExtra("msg", msg);
        intent.putExtra("id", alarmId);
        intent.putExtra("soundOrVibrator", soundOrVibrator);

        // FLAG_CANCEL_CURRENT drops an earlier PendingIntent with the same id and action, so
        // calling setAlarm again with the same id replaces the old alarm and its extras.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= 19) {
            // setExact fires once even for daily or weekly types; nothing here repeats it, and the
            // interval reaches the receiver only as the intervalMillis extra.
            am.setExact(AlarmManager.RTC_WAKEUP, computeNextTrigger(dayOfWeek, calendar.getTimeInMillis()), pi);
        } else {
            if (type == 0) {
                // Below API 19 a one-off alarm uses the raw calendar time without
                // computeNextTrigger, so a time already past today fires at once.
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
            } else {
                am.setRepeating(AlarmManager.RTC_WAKEUP, computeNextTrigger(dayOfWeek, calendar.getTimeInMillis()), intervalMillis, pi);
            }
        }

    }

    /**
     * 取消闹钟
     *
     * @param name    事件名
     * @param alarmId 闹钟的id
     */
    public static void cancelAlarm(Context context, String name, int alarmId) {
        // A new Intent carrying only the action matches the scheduled one because PendingIntent
        // matching ignores extras; the request code must still equal the id used at scheduling.
        PendingIntent pi = PendingIntent.getBroadcast(context, alarmId, new Intent(name), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }

    /**
     * 接下一个闹钟执行
     *
     * @param timeInMillis 闹钟时间
     */
    private static long computeNextTrigger(int dayOfWeek, long timeInMillis) {
        // A dayOfWeek of 0 means no particular weekday: keep today's time if it is still ahead,
        // otherwise move it exactly one day later.
        if (dayOfWeek == 0) {
            if (timeInMillis > System.currentTimeMillis()) {
                return timeInMillis;
            } else {
                return timeInMillis + 24 * 3600 * 1000;
            }
        }

        Calendar ca = Calendar.getInstance();
        // Calendar numbers Sunday 1 through Saturday 7; the chain below remaps this to Monday 1
        // through Sunday 7, the scale in which dayOfWeek is compared.
        int day = ca.get(Calendar.DAY_OF_WEEK);
        //设置星期一为第一天,与日历周一为第二天相反
        if (Calendar.SUNDAY == day) {//兼容正常的星期日，java中的星期日是1
            day = 7;
        } else if (Calendar.MONDAY == day) {
            day = 1;
        } else if (Calendar.TUESDAY == day) {
            day = 2;
        } else if (Calendar.WEDNESDAY == day) {
            day = 3;
        } else if (Calendar.THURSDAY == day) {
            day = 4;
        } else if (Calendar.FRIDAY == day) {
            day = 5;
        } else if (Calendar.SATURDAY == day) {
            day = 6;
        }
        //跟当前星期数一样
        if (dayOfWeek == day) {
            if (timeInMillis > System.currentTimeMillis()) {
                return timeInMillis;
            } else {
                return timeInMillis + 7 * 24 * 3600 * 1000;
            }
        } else if (dayOfWeek > day) {//比当前的星期数大
            // For example, today Wednesday (3) and target Friday (5) adds 2 days, which is
            // 172,800,000 ms.
            return timeInMillis + (dayOfWeek - day) * 24 * 3600 * 1000;
        } else if (dayOfWeek < day) {//比当前的星期数小
            // Wraps into next week; for example, today Friday (5) and target Monday (1) gives 1 -
            // 5 + 7 = 3 days ahead.
            return timeInMillis + (dayOfWeek - day + 7) * 24 * 3600 * 1000;
        }
        return 0;
    }


    /**
     * 4.4以上用
     */
    public static void setWindowAlarm(Context context, long windowMillis, Intent intent) {
        // Reuses the intent's id extra as the request code, so passing back an intent built by
        // setAlarm re-arms that same alarm at windowMillis, an absolute wall-clock time; below API
        // 19 nothing is scheduled.
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int id = intent.getIntExtra("id", 0);
        PendingIntent pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (Build.VERSION.SDK_INT >= 19) {
            am.setExact(AlarmManager.RTC_WAKEUP, windowMillis, pi);
        }
    }
}
