/*
 * Formats and parses local-time stamps as yyyy-MM-dd HH:mm:ss, creating a new SimpleDateFormat per
 * call so that this non-thread-safe class is never shared.
 */
package britenex.sleep.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtils {

    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String formatCurrentTime() {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).format(new Date());
    }

    /**
     * 从给定时间(yyyy-MM-dd HH:mm:ss)到现在过去的毫秒数，解析失败为0
     */
    public static long calcUtcTimeOffset(String time) {
        try {
            Date date = new SimpleDateFormat(DATE_TIME_FORMAT, Locale.getDefault()).parse(time);
            // Positive for past times and negative for future ones; a stamp one minute old gives
            // about 60000.
            return System.currentTimeMillis() - date.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
