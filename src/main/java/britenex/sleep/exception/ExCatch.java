/*
 * Reports exceptions to the app's server: each public entry point reads the stored user name,
 * builds a device info text and starts an ExceptionPost task that sends user name, device info and
 * a log string on a new cached thread pool. reportException sends the printed stack trace,
 * reportExceptionWithNote prefixes it with a note, and reportLastCrash sends an empty log. When
 * the server answers with a nonzero result, the task removes the local bug.log file.
 */
package britenex.sleep.exception;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.TelephonyManager;

import britenex.sleep.MainApplication;
import britenex.sleep.common.ChannelUtils;
import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.utils.FileUtil;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.PathUtil;
import britenex.sleep.utils.PreferencesUtils;
import britenex.sleep.utils.Utils;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.util.concurrent.Executors;

public class ExCatch {

    /**
     * Sends only the user name and device info; the log argument is the empty string, so no stack
     * trace travels with this report.
     */
    public static void reportLastCrash() {
        String userName = PreferencesUtils.getAppUtilValue(MainApplication.getAppContext(), "LoginActivity");
        new ExCatch().postException(userName, collectDeviceInfo(), "");
    }

    public static void reportException(Exception e) {
        e.printStackTrace();
        //把异常log 拼接
        StringWriter stringWriter = new StringWriter();
        // Printing into a StringWriter through an auto-flushing PrintWriter turns the full stack
        // trace, causes included, into one string for the upload.
        e.printStackTrace(new PrintWriter(stringWriter, true));
        //上传异常记录
        String userName = PreferencesUtils.getAppUtilValue(MainApplication.getAppContext(), "LoginActivity");
        LogUtil.log();
        new StringBuilder("catchUpLoad: ").append(stringWriter.toString());
        new ExCatch().postException(userName, collectDeviceInfo(), stringWriter.toString());
    }

    public static void reportExceptionWithNote(Exception e, String note) {
        e.printStackTrace();
        //把异常log 拼接
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter, true));
        //上传异常记录
        String userName = PreferencesUtils.getAppUtilValue(MainApplication.getAppContext(), "LoginActivity");
        LogUtil.log();
        new StringBuilder("catchUpLoad: ").append(note).append(stringWriter.toString());
        // The note is joined to the trace with no separator, so a note "x" and a trace beginning
        // "java..." arrive as "xjava...".
        new ExCatch().postException(userName, collectDeviceInfo(), note + stringWriter.toString());
    }

    /**
     * Builds newline-separated "label = value" entries. If reading the telephony values throws,
     * the entries already appended are kept and the build, system and app entries still follow; if
     * that second block throws, the whole result becomes the empty string.
     */
    private static String collectDeviceInfo() {
        String info = "";
        try {
            TelephonyManager mTelephonyMgr = (TelephonyManager) MainApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            // 设备ID
            info += "\nDeviceId(IMEI)-设备ID = " + mTelephonyMgr.getDeviceId();
            // 手机号
            info += "\nLine1Number-手机号 = " + mTelephonyMgr.getLine1Number();
            // 联网国家
            info += "\nNetworkCountryIso-联网国家 = " + mTelephonyMgr.getNetworkCountryIso();
            // 联网的运营商名称
            info += "\nNetworkOperatorName-联网运营商 = " + mTelephonyMgr.getNetworkOperatorName();
            // 手机卡国家
            info += "\nSimCountryIso-手机卡国家 = " + mTelephonyMgr.getSimCountryIso();
            // 手机卡运营商名称
            info += "\nSimOperatorName-手机卡运营商 = " + mTelephonyMgr.getSimOperatorName();
            // 手机卡序列号
            info += "\nSimSerialNumber-手机卡序列号 = " + mTelephonyMgr.getSimSerialNumber();
            // 用户ID
            info += "\nSubscriberId(IMSI)-用户ID = " + mTelephonyMgr.getSubscriberId();
            // 语音信箱
            info += "\nVoiceMailNumber-语音信箱 = " + mTelephonyMgr.getVoiceMailNumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // 手机型号
            info += "\nModel-手机型号 = " + Build.MODEL;
            // 系统版本
            info += "\nRelease-系统版本 = " + Build.VERSION.RELEASE;
            // 包名
            info += "\nPackageName-包名 = " + MainApplication.getAppContext().getPackageName();
            // APP版本号
            info += "\nVersionName-APP版本号 = " + Utils.getVersionName(MainApplication.getAppContext());
            // 渠道
            info += "\nChannel-渠道 = " + ChannelUtils.getChannel(MainApplication.getAppContext(), "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return info;
    }

    /**
     * 上传异常记录
     */
    private static class ExceptionPost extends AsyncTask<String, Void, Void> {
        @Override
        protected Void doInBackground(String... strings) {
            return sendException(strings);
        }

        private Void sendException(String... strings) {
            try {
                // The TypeToken tells DataHandle to parse the server's result as an Integer; the
                // handle starts with 0, and appCallPost returns the handle whose result is read
                // next.
                Type t = new TypeToken<Integer>() {
                }.getType();
                DataHandle<Integer> handle = new DataHandle<>(0);
                handle = handle.appCallPost(AppCallPost.Exception(strings[0], strings[1], strings[2]), t);
                Integer result = handle.getResult();
                // A null result ends the task with nothing done; any exception during the call is
                // printed and swallowed, so a failed upload never reaches the caller.
                if (result == null) {
                    return null;
                }
                // Only a nonzero result clears bug.log; a result of 0 leaves the file in place.
                if (result != 0) {
                    LogUtil.log();
                    String bugPath = PathUtil.getLogDir() + "bug.log";
                    File mbug = new File(bugPath);
                    if (mbug.exists()) {
                        //上传成功后删除本地的 bug.log
                        FileUtil.deleteFile(bugPath);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private static void postException(String userName, String deviceInfo, String exceptionLog) {
        ExceptionPost exceptionPost = new ExceptionPost();
        // Each report builds a fresh cached thread pool, so reports run in parallel instead of on
        // AsyncTask's default serial executor; the argument order must match the strings[0],
        // strings[1] and strings[2] reads in sendException.
        exceptionPost.executeOnExecutor(Executors.newCachedThreadPool(),
                userName, deviceInfo, exceptionLog);
    }
}
