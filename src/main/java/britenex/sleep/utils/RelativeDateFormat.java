/*
 * Turns "yyyy-MM-dd HH:mm:ss" timestamps into short display text. The text is either a relative
 * phrase built from string resources, or a slice cut straight from the input string.
 * formatRelativeTime parses the string and hands the Date to getRelativeTimeText, which sorts the
 * elapsed milliseconds into buckets. formatShortDate parses the string and hands it to
 * formatDisplayDate. Both return the input unchanged when parsing yields no Date. The unit helpers
 * chain seconds → minutes → hours → days, and treat a month as 30 days and a year as 365.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.text.TextUtils;

import britenex.sleep.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RelativeDateFormat {
    /**
     * Assigned in the static block below and used as the bucket limits in getRelativeTimeText.
     */
    private static final long MINUTE_IN_MILLIS;
    private static final long HOUR_IN_MILLIS;
    private static final long DAY_IN_MILLIS;
    private static final long WEEK_IN_MILLIS;
    static SimpleDateFormat monthDayFormat;
    static SimpleDateFormat yearMonthDayFormat;
    /**
     * 将日期字符串格式化为相对时间
     * @param mContext 应用的上下文对象
     * @param strDate 原日期字符串，格式yyyy-MM-dd HH:mm:ss
     * @return 格式化后的相对日期
     */
    public static String formatRelativeTime(Context mContext, String strDate) {
        // A new formatter on each call means parsing shares no mutable formatter state between
        // callers.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date dt = null;
        try {
            // Null or empty input skips parsing, so dt stays null and the original string is
            // returned.
            if (!TextUtils.isEmpty(strDate)) {
                dt = sdfTime.parse(strDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if ((null != dt)) {
            return getRelativeTimeText(mContext, dt);
        } else {
            return strDate;
        }
    }

    /**
     * Integer division truncates at every step: 5,400,000 ms → 5400 s → 90 min → 1 h.
     */
    private static long toHours(long millis) {
        return toMinutes(millis) / 60;
    }

    private static long toMinutes(long millis) {
        return toSeconds(millis) / 60;
    }

    /**
     * Months are approximated as 30-day blocks, so 59 days gives 1.
     */
    private static long toMonths(long millis) {
        return toDays(millis) / 30;
    }

    private static long toSeconds(long millis) {
        return millis / 1000;
    }

    /**
     * Years are 365-day blocks, so 340 days gives 0 here.
     */
    private static long toYears(long millis) {
        return toDays(millis) / 365;
    }

    static {
        MINUTE_IN_MILLIS = 60000L;
        HOUR_IN_MILLIS = 3600000L;
        DAY_IN_MILLIS = 86400000L;
        WEEK_IN_MILLIS = 604800000L;
        monthDayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        yearMonthDayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
    /**
     * 判断日期大小
     * @return s2 晚于 s1 时返回 true
     */
    public static boolean isAfter(String s1, String s2) {
        // Returns true only when s2 is strictly later; equal times or any parse failure (the catch
        // swallows it) give false.
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        long time = 0;
        long time2 = 0;
        try {
            java.util.Date d1 = sdfTime.parse(s1);
            time = d1.getTime();

            java.util.Date d2 = sdfTime.parse(s2);
            time2 = d2.getTime();
            if (time2 > time) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 格式化时间显示,显示为几月/几号,今天显示时间.
     * @param strDate
     *            原日期字符串
     * @return 格式化后的相对日期
     */
    public static String formatShortDate(String strDate) {
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date dt = null;
        try {
            dt = sdfTime.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (null != dt) {
            return formatDisplayDate(dt, strDate);
        } else {
            return strDate;
        }
    }
    /**
     * 格式化显示时间
     */
    public static String formatDisplayDate(Date published, String strDate) {
        Calendar now = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        // Midnight of the current day; set() leaves the millisecond field at its current value.
        today.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE), 0, 0, 0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DATE) - 1, 0, 0, 0);
        // now is reused to hold the published time for the comparison.
        now.setTime(published);
        if (now.after(today)) {
            // Relies on strDate being the full "yyyy-MM-dd HH:mm:ss" form: characters 11–16 are
            // "HH:mm" and 5–10 are "MM-dd"; shorter strings throw StringIndexOutOfBoundsException.
            return strDate.substring(11, 16);
        }
        return strDate.substring(5, 10);
    }

    public static String getRelativeTimeText(Context mContext, Date date) {
        // Elapsed time; a date in the future gives a negative value and lands in the first bucket.
        long mTime = new Date().getTime() - date.getTime();
        long text;
        if (mTime < MINUTE_IN_MILLIS) { // 刚刚

            return mContext.getString(R.string.ago);
        } else if (mTime < MINUTE_IN_MILLIS * 45) { // 四十五分钟以内

            // Bucket 1–45 min: for example, 1,800,000 ms gives 30.
            text = toMinutes(mTime);
            text = text <= 0 ? 1 : text;
            return text + mContext.getString(R.string.dynamic_time_min);

        } else if (mTime < DAY_IN_MILLIS) { // 一天内
            // Bucket 45 min–24 h: 50 minutes floors to 0 hours, and the clamp below turns that
            // into 1.
            text = toHours(mTime);
            text = text <= 0 ? 1 : text;
            return text + mContext.getString(R.string.dynamic_time_hours);

        } else if (mTime < DAY_IN_MILLIS * 2) { //一天前
            // 24–48 hours always shows the fixed one-day phrase, with no number.
            return mContext.getString(R.string.one_day_ago);

        } else if (mTime < DAY_IN_MILLIS * 30) {  //30天内
            // Bucket 2–29 days.
            text = toDays(mTime);
            text = text <= 0 ? 1 : text;

            monthDayFormat.format(date);


            return text + mContext.getString(R.string.dynamic_time_days);

        } else if (mTime < DAY_IN_MILLIS * 336) { //336天内
            // Bucket 30–335 days: 100 days gives 100/30 = 3.
            text = toMonths(mTime);
            text = text <= 0 ? 1 : text;
            return text + mContext.getString(R.string.month_ago);

        } else {  //一年前
            // At 336–364 days toYears gives 0, so the clamp shows 1.
            text = toYears(mTime);
            text = text <= 0 ? 1 : text;
            return text + mContext.getString(R.string.year_ago);
        }

    }

    private static long toDays(long millis) {
        return toHours(millis) / 24;
    }
}
