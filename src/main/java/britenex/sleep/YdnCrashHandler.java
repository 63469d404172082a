/*
 * Installs itself as the process-wide default handler for uncaught exceptions, writes each crash
 * to a timestamped text file in the bug directory, then hands the same exception to the handler
 * that was in place before. The singleton does nothing until init runs, and init must capture the
 * previous default before it replaces it.
 */
package britenex.sleep;

import android.content.Context;
import android.util.Log;

import com.example.common.LogUtils;
import com.example.common.utils.PathUtil;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃处理：把未捕获的异常写入 bug 目录下的文件，再交给系统原来的处理器
 */
public class YdnCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "YdnCrashHandler";
    private static final YdnCrashHandler instance = new YdnCrashHandler();
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static YdnCrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Read before the replace on the next line; swapping the two lines would store this
        // handler as its own successor.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The timestamp is down to the second and becomes the file name, as
            // crash_<timestamp>.txt.
            String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            FileWriter writer = new FileWriter(new File(PathUtil.getBugDir(), "crash_" + time + ".txt"));
            writer.write(MainApplication.versionName + " " + thread.getName() + "\n" + Log.getStackTraceString(ex));
            writer.close();
        } catch (Exception e) {
            LogUtils.e(TAG, "" + e);
        }
        // Null when no default handler existed at init time; the exception then ends here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
