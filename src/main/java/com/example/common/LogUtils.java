/*
 * Sends each message to logcat at its level and appends the same line to a per-day file in the
 * app's files/log folder. Every level alias funnels into log, i or e. File writes are serialized
 * on the class lock, so lines from different threads do not interleave.
 */
package com.example.common;

import android.util.Log;

import com.example.common.global.AppGlobals;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日志：写到 logcat，并追加到日志目录下当天的文件（LogHelper 清理和上传这些文件）
 */
public class LogUtils {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
        writeToFile("D", tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        writeToFile("I", tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        writeToFile("E", tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    /**
     * 当前线程的调用栈文本
     */
    public static String getStackTrace() {
        return Log.getStackTraceString(new Throwable());
    }

    /**
     * 日志目录，以 "/" 结尾
     */
    public static String getLogDir() {
        // Creates the folder on demand inside the Application's internal files directory.
        File logDir = new File(AppGlobals.getApplication().getFilesDir(), "log");
        if (!logDir.exists()) {
            logDir.mkdirs();
        }
        return logDir.getAbsolutePath() + "/";
    }

    /**
     * The folder is found before the lock is taken: finding it may wait for the Application, whose
     * creation logs here too.
     */
    private static void writeToFile(String level, String tag, String msg) {
        try {
            String dir = getLogDir();
            // The lock keeps each whole line write atomic with respect to other threads.
            synchronized (LogUtils.class) {
                Date now = new Date();
                String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now);
                String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now);
                // The file name is the day as yyyy-MM-dd plus .log, so a new file starts when the
                // date changes. It is opened in append mode, and each line reads time, level
                // letter, tag and message.
                FileWriter writer = new FileWriter(dir + day + ".log", true);
                try {
                    writer.write(time + " " + level + "/" + tag + ": " + msg + "\n");
                } finally {
                    writer.close();
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing Application, ends here, so logging never throws to
            // its caller; the failure itself reaches only logcat.
            Log.e("LogUtils", "write log failed: " + e);
        }
    }
}
