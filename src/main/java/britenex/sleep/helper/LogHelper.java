/*
 * Keeps the log directory bounded and sends it to the server at most once per day-of-year.
 * uploadLogs records the day, prunes with cleanOldLogs, then hands the directory to UpdateFileTask
 * on the fixed thread pool for zipping and upload. needsLogUpload compares the recorded day with
 * today to decide whether a call is due.
 */
package britenex.sleep.helper;

import britenex.sleep.task.UpdateFileTask;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.utils.ThreadUtils;

import com.example.common.LogUtils;
import com.example.common.utils.FileSizeUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;

public class LogHelper {
    public static final String TAG = "LogHelper";
    public static final String LOG_TIME_KEY = "log_time_key";

    /**
     * 清理过期日志
     */
    public static void cleanOldLogs() {
        File logDir = new File(LogUtils.getLogDir());
        if (logDir.exists()) {
            File[] logArray = logDir.listFiles();
            // Files are sorted newest first by last-modified time. The running size total below is
            // added up in this order.
            Arrays.sort(logArray, new Comparator<File>() {
                @Override
                public int compare(File file, File newFile) {
                    return Long.compare(newFile.lastModified(), file.lastModified());
                }
            });
            // 日志总大小不超过500,时间控制在5天之内.
            double logSize = 0;
            for (File file : logArray) {
                // Log最多保留5天.
                if (System.currentTimeMillis() - file.lastModified() > 5L * 24 * 60 * 60 * 1000) {
                    if (file.exists()) {
                        file.delete();
                    }
                } else {
                    logSize += FileSizeUtils.getSize(file.getAbsolutePath(), 3);
                    // 累计大小超过500则删除.
                    if (logSize > 500) {
                        file.delete();
                    }
                }
            }
        }
    }

    public static boolean needsLogUpload() {
        // The default 0 never matches a day-of-year, which starts at 1, so the first check returns
        // true.
        int lastUploadDay = SpUtil.getIntOrDefault(LOG_TIME_KEY, 0);
        int cDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        return lastUploadDay != cDay;
    }

    /**
     * 上传日志
     */
    public static void uploadLogs() {
        // The day is stored before any work, so needsLogUpload returns false for the rest of that
        // day even if zipping or upload fails.
        SpUtil.putInt2(LOG_TIME_KEY, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
        File logDir = new File(LogUtils.getLogDir());
        if (logDir.exists()) {
            // 清理老日志.
            cleanOldLogs();
            // 开始压缩.
            UpdateFileTask task = new UpdateFileTask();
            task.setLogFile(logDir);
            ThreadUtils.executeOnFixedPool(task);
        }
    }
}
