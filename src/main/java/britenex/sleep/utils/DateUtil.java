package britenex.sleep.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and comparison on pattern strings.
 */
public class DateUtil {

    public static final String DATE_FORMAT = "yyyy.MM.dd";
    public static final String DATE_TIME_FORMAT = "yyyy.MM.dd HH:mm:ss";

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static String formatTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    public static String formatNow(String format) {
        return formatTime(getCurrentTime(), format);
    }

    /** The date the given number of days before today (negative: after), in the given format. */
    public static String formatDaysAgo(int days, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return formatTime(calendar.getTimeInMillis(), format);
    }

    /** Milliseconds of a date text in the given format; 0 when it does not parse. */
    public static long parseTime(String time, String format) {
        try {
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int toMinutes(long millis) {
        return (int) (millis / 60000);
    }

    /** Whole years from the earlier date to the later one, both in DATE_FORMAT; 0 when one does not parse. */
    public static int yearsBetween(String later, String earlier) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            Calendar to = Calendar.getInstance();
            to.setTime(format.parse(later));
            Calendar from = Calendar.getInstance();
            from.setTime(format.parse(earlier));
            int years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
            if (to.get(Calendar.MONTH) < from.get(Calendar.MONTH) || (to.get(Calendar.MONTH) == from.get(Calendar.MONTH) && to.get(Calendar.DAY_OF_MONTH) < from.get(Calendar.DAY_OF_MONTH))) years--;
            return years;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String getToday() {
        return formatNow(DATE_FORMAT);
    }

    /**
     * Whether the day date1 comes before the day date2 (both in DATE_FORMAT).
     */
    public static boolean isBefore(String date1, String date2) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
            return format.parse(date1).before(format.parse(date2));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Whether date plus amount (of the Calendar field) lies before now; both dates are in format.
     */
    public static boolean isExpired(String date, String now, int amount, String format, int field) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(date));
            calendar.add(field, amount);
            return calendar.getTime().before(dateFormat.parse(now));
        } catch (ParseException e) {
            return true;
        }
    }
}
