/*
 * Converts time-of-day text to millisecond offsets within a day and back. parseHourMinute and
 * parseTimeText read the text, diffWrapped takes differences that wrap around midnight, and
 * formatMillis turns millis back into "HH:mm" using the zero-padded label lists built in the
 * static blocks.
 */
package britenex.sleep.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * @Describe 时间相关
 */
public class TimeDayUtils {

    //一分钟的毫秒值
    public static final long MINUTE_MILLIS = 60 * 1000;
    //一小时的毫秒值
    public static final long HOUR_MILLIS = 60 * 60 * 1000;
    //一天的毫秒值
    public static final long DAY_MILLIS = 24 * 60 * 60 * 1000;
    /***
     * 小时集合
     **/
    public static ArrayList<String> hourLabels = new ArrayList<>();
    /***
     * 分钟集合
     **/
    public static ArrayList<String> minuteLabels;

    static {
        // Hour labels run from "00" to "24", 25 entries, which is the hour range formatMillis can
        // look up.
        for (int i = 0; i <= 24; i++) {
            if (i < 10) {
                hourLabels.add("0" + i);
            } else {
                hourLabels.add(i + "");
            }
        }
    }

    static {
        minuteLabels = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteLabels.add("0" + i);
            } else {
                minuteLabels.add(i + "");
            }
        }
    }

    /**
     * 毫秒转码 时间
     */
    public static String formatMillis(long mSecs) {
        // mSecs must be non-negative and under 25 hours for the label lookup. For example,
        // 5,400,000 gives 1 hour and 30 minutes, so "01:30"; seconds are dropped.
        long hours = (mSecs / HOUR_MILLIS);
        long minutes = (mSecs % HOUR_MILLIS / MINUTE_MILLIS);
        String hourLabel = hourLabels.get((int) hours);
        String minuteLabel = minuteLabels.get((int) minutes);
        return hourLabel + ":" + minuteLabel;
    }

    public static long hoursOf(long millis) {
        return millis / HOUR_MILLIS;

    }

    public static long minutesOf(long secs) {
        return (secs % HOUR_MILLIS / MINUTE_MILLIS);
    }

    public static long parseHourMinute(String reminderText) {
        if (!TextUtils.isEmpty(reminderText)) {
            // Expects "H:m" text: "7:05" gives 7 × 3,600,000 + 5 × 60,000 = 25,500,000. Empty or
            // null text gives 0.
            String[] split = reminderText.split(":");
            int hour = Integer.parseInt(split[0]);
            int minute = Integer.parseInt(split[1]);

            return hour * HOUR_MILLIS + minute * MINUTE_MILLIS;
        }
        return 0;
    }

    public static String diffTimeText(String begin, String end) {
        long beginMillis = parseHourMinute(begin);
        long endMillis = parseHourMinute(end);
        // Computes begin minus end, wrapped. "23:00" and "07:00" give "16:00", while "07:00" and
        // "23:00" give -16 h + 24 h = "08:00".
        long diffMillis = diffWrapped(beginMillis, endMillis);

        return TimeDayUtils.formatMillis(diffMillis);
    }

    public static String offsetTimeText(String time, long offsetMillis) {
        long millis = parseHourMinute(time);
        // Subtracts the offset and wraps past midnight, so "00:10" minus 30 minutes gives "23:50".
        long diffMillis = diffWrapped(millis, offsetMillis);

        return TimeDayUtils.formatMillis(diffMillis);
    }


    @SuppressLint("SimpleDateFormat")
    public static long parseTimeText(String timeText) {
        //是否含分钟,如 2小时59分钟
        boolean hasMinute = timeText.contains("分钟");
        //是否含小时,如 2小时
        boolean hasHour = timeText.contains("小时");
        //都不含时按 8:00 格式解析
        SimpleDateFormat format;
        // The pattern is chosen by which units appear. "2小时30分钟" uses the hour-and-minute pattern
        // and returns 9,000,000, and text with neither unit is read as "HH:mm".
        if (hasMinute && hasHour) {
            format = new SimpleDateFormat("HH小时mm分钟");
        } else if (hasHour && !hasMinute) {
            format = new SimpleDateFormat("HH小时");
        } else if (!hasHour && hasMinute) {
            format = new SimpleDateFormat("mm分钟");
        } else {
            format = new SimpleDateFormat("HH:mm");
        }
        try {
            Date date = format.parse(timeText);
            Calendar calendar = Calendar.getInstance();
            // Parsing and Calendar both use the default time zone, so the hour and minute come
            // back as written.
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            return toMillis(hour, minute);
        } catch (ParseException e) {
            e.printStackTrace();
            // -1 marks unparsable text, and callers must check for it before using the value as a
            // time.
            return -1;
        }
    }

    public static long toMillis(int hours, int minutes) {
        return hours * HOUR_MILLIS + minutes * MINUTE_MILLIS;
    }


    public static long diffWrapped(long tLeft, long tRight) {
        long diff = tLeft - tRight;
        final long dayMilli = DAY_MILLIS;
        // A negative difference is taken as crossing midnight, and one day is added once, so both
        // inputs are expected to lie within a single day.
        if (diff < 0) {
            diff += dayMilli;
        }

        return diff;
    }



}
