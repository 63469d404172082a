/*
 * Static helpers for an Android app: unit conversion and screen, bar and text measurement;
 * package, process and network queries; formatting of counts, durations, dates and URLs; and
 * starting or stopping frame animations on ImageViews. Almost every method is stateless and works
 * only on its arguments and system services. The exception is lastClickTime, which isNotRapidClick
 * and isRapidClick share. Some methods read or write global state: MainApplication, SpUtil's
 * "zero_update_time" entry, and Config.releaseMode, which setAppLocale writes and
 * getNonEmptyString reads.
 */
package britenex.sleep.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.config.Config;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class Utils {
    /**
     * Tag used by the Log.d calls in addPortToMediaUrl and extractPathFromUrl.
     */
    protected static String logTag="Utils";
    /**
     * Time in ms of the last accepted click. Both click guards read and write it, so calling one
     * changes what the other returns.
     */
    private static long lastClickTime;

    public static int spToPx(Context context, float sp) {

        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, and adding 0.5 before the cast rounds to
        // the nearest pixel: 14sp at 2.75 gives 38.5 + 0.5 = 39.
        return (int) (sp * scale + 0.5f);
    }

    /**
     * 获取虚拟功能键高度
     */
    public static int getNavigationBarHeight(Activity context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The value is the platform dimen, whether or not the bar is shown. If the dimen is
        // absent, getIdentifier returns 0 and this call throws Resources.NotFoundException;
        // getNavigationBarHeightIfShown guards against that case.
        int result = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Navi height:" + result);
        return result;
    }
    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Activity context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Same lookup as for the navigation bar, so it also throws Resources.NotFoundException
        // when the platform lacks the dimen.
        int result = resources.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + result);
        return result;
    }
    /**
     * 获取{versionName}
     */
    public static String getVersionName(Context context) {
        // Stays "" when the package lookup fails; the exception is only printed.
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取设备型号信息
     */
    public static String getBuildInfo() {
        StringBuffer sb = new StringBuffer();
        try {
            // Build's declared fields are static constants, so field.get(null) reads them without
            // an instance. Each one adds a "NAME=value" line. Any exception, such as a null
            // value's toString, ends the loop, and only the lines gathered so far are returned.
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                sb.append(field.getName() + "=" + field.get(null).toString());
                sb.append("\n");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sb.toString();
    }

    @SuppressLint("NewApi")
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics counts the full panel, including system bars, unlike the getMetrics call
        // in getBottomBarHeight.
        display.getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Point size = new Point();
        size.set(screenWidth, screenHeight);
        return size;
    }

    /**
     * 判断app是否处于后台
     */
    public static boolean isAppInBackground(Context context) {
        boolean isBackground = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            // Only the process whose name equals the package name is checked. If it is not listed,
            // the result stays false and the app counts as foreground.
            if (processInfo.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName(), "此appimportace =" +
                        processInfo.importance +
                        ",context.getClass().getName()=" + context.getClass().getName());
                // Any importance other than IMPORTANCE_FOREGROUND, such as visible or service,
                // counts as background.
                if (processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isBackground = true;
                }
                break;
            }
        }
        return isBackground;
    }

    /**
     * 获取{versionCode}
     */
    public static int getVersionCode() {
        int versionCode = 0;
        try {
            // Needs MainApplication.instance to be set already. Returns 0 if the lookup fails.
            PackageInfo packInfo = MainApplication.instance.getPackageManager().getPackageInfo(MainApplication.instance.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static boolean isNotRapidClick() {
        Calendar c = Calendar.getInstance();
        long curtime = c.getTimeInMillis();
        // A click is accepted only after more than 500 ms, and only accepted clicks move
        // lastClickTime, so a run of taps does not extend the lock. For example, a click accepted
        // at 1000 makes a tap at 1400 rejected and a tap at 1501 accepted.
        if (curtime - lastClickTime > 500) {
            lastClickTime = curtime;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否快速点击
     */
    public static boolean isRapidClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;

        // A click is rapid only when the gap is strictly between 0 and 500 ms. A zero or negative
        // gap (same millisecond, or the clock set back) counts as not rapid and resets the stamp.
        // A gap of exactly 500 ms is not rapid here, while isNotRapidClick rejects it.
        if (0 < timeD && timeD < 500) {
            return true;
        }else
            lastClickTime = time;
        return false;
    }

    public static int getVisibleFrameHeight(Activity context){
        //测试代码，获取屏幕的高度
        Rect rect= new Rect();
        // The visible frame leaves out areas covered by system windows, so the height shrinks
        // while the soft keyboard is open.
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        LogUtils.log("getDecorViewHeight",rect.height()+"");
        getBottomBarHeight(context);//底部功能区
        getNavigationBarHeight(context);//虚拟导航
        return rect.height();
    }

    public static boolean shouldUpdateZeroTime(Context context) {
        String zeroUpdateTime = SpUtil.getString3("zero_update_time");
        // With no stamp stored, the current time is saved and true is returned.
        if (TextUtils.isEmpty(zeroUpdateTime)){
            SpUtil.putString3("zero_update_time",DateUtil.formatTime(DateUtil.getCurrentTime(),DateUtil.DATE_FORMAT));
            return true;
        }
        // After that, true is returned only once the stored stamp is before today according to
        // DateUtil.isBefore. The stamp is then moved to now, so further calls that day return
        // false.
        if(DateUtil.isBefore(zeroUpdateTime,DateUtil.getToday())){
            SpUtil.putString3("zero_update_time",DateUtil.formatTime(DateUtil.getCurrentTime(),DateUtil.DATE_FORMAT));
            return true;
        }
        return false;
    }

    public static boolean isWifiConnected(Context context){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the active network is checked. A connected Wi-Fi that is not the active network
        // gives false, and a null result (no network at all) also gives false.
        final NetworkInfo mWifi = connectivityManager.getActiveNetworkInfo();
        if (mWifi != null && mWifi.getType() == ConnectivityManager.TYPE_WIFI && mWifi.isConnected()) {
           return true;
        }
        return false;
    }

    public static String addPortToMediaUrl(String url){
        try {
            // A null or empty url is returned unchanged. If the rewrite throws, the exception
            // message is logged and the url is returned as it stands.
            if (!TextUtils.isEmpty(url)){
                boolean flag = url.contains("media.sleepapp.example") && !url.contains(":8080");
                if (flag){
                    url = url.replace(".com", ".com:8080");
                }
            }
        }catch (Exception e){
            Log.d(logTag,e.getMessage());
        }
        return url;
    }

    public static void resetAnimationDrawable(ImageView img, int res){
        Drawable drawable = img.getDrawable();
        // A BitmapDrawable, or any drawable that is not an AnimationDrawable, is left untouched.
        if (drawable instanceof BitmapDrawable){
            return;
        }else if (drawable instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            animationDrawable.stop();
            // Setting 0 and then res gives the view a newly inflated drawable, which is started
            // from its first frame. res must be an animation-list, or the cast below throws
            // ClassCastException.
            img.setImageResource(0);
            img.setImageResource(res);
            AnimationDrawable drawable1= (AnimationDrawable) img.getDrawable();
            drawable1.start();
        }
    }

    public static List<Integer> getFutureTimeParts() {
        // Fields are joined by '#' and the pattern ends in spaces; the replace drops the spaces
        // before splitting. The result is six ints: year, month 1-12, day, hour 0-23, minute and
        // second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy#MM#dd#HH#mm#ss     ");
        // The time is 50 minutes ahead, so at 23:40 the parts describe 00:30 on the next day.
        long futureTime = System.currentTimeMillis() + 50 * 60 * 1000;
        String futureTimeString = sdf.format(new Date(futureTime));
        futureTimeString = futureTimeString.replace(" ", "");
        String[] tempArray = futureTimeString.split("#");
        List<Integer> futureTimeParts = new ArrayList<>();
        for (int j = 0; j < tempArray.length; j++) {
            futureTimeParts.add(Integer.parseInt(tempArray[j]));
        }
        return futureTimeParts;
    }

    public static String getCurrentDateTime(){
        // Uses the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        String currentTimeString = sdf.format(new Date(currentTime));
        return currentTimeString;
    }

    public static Drawable loadDrawableFromUrl(String url) {
        Drawable draw = null;
        // A blocking network read on the calling thread; Android throws
        // NetworkOnMainThreadException if this runs on the main thread. try-with-resources closes
        // the stream. The result is null when opening or decoding fails.
        try (InputStream in = new URL(url).openStream()) {
            draw = Drawable.createFromStream(in, "image.jpg");
        } catch (IOException e) {
            Log.d("test", e.getMessage());
        }
        if (draw == null) {
            Log.d("test", "null drawable");
        } else {
            Log.d("test", "not null drawable");
        }

        return draw;
    }

    public static <T> String toJson(List<Map<String, T>> mList){
        return JSON.toJSONString(mList);
    }
    public static byte[] readFileBytes(String filePath) {
        byte[] buffer = {};
        File file = new File(filePath);
        // A missing file gives an empty array, not null.
        if (!file.exists())
            return buffer;
        try {
            file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            int length = (int) file.length();
            buffer = new byte[length];
            fis.read(buffer);
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    public static boolean isDateOverdue(String strDate, int num) {
        // A null or empty date counts as overdue.
        if (TextUtils.isEmpty(strDate)){
            return true;
        }
        // Compares against the current time formatted with DateUtil.DATE_FORMAT. num and the final
        // 1 are passed through to DateUtil.isExpired unchanged.
        return DateUtil.isExpired(strDate, DateUtil.formatNow(DateUtil.DATE_FORMAT),  num,DateUtil.DATE_FORMAT, 1);
    }

    public static String formatDuration(int sec) {
        String strTime = null;
        // Three shapes: under a minute gives "00:ss", over an hour gives "hh:mm:ss", and otherwise
        // "mm:ss". For example, 45 gives "00:45", 125 gives "02:05" and 3725 gives "01:02:05".
        if (sec < 60) {
            strTime = "00:" + (sec < 10 ? ("0" + sec) : sec);
        } else  if(sec > 3600){
            int hour = sec / 3600;
            int minute = sec % 3600 / 60;
            int second = sec % 60;
            strTime = (hour < 10 ? ("0" + hour) : hour) + ":" + (minute < 10 ? ("0" + minute) : minute) + ":" +
                    (second < 10 ? ("0" + second) : second);
        }else {
            int minute = sec / 60;
            int temp = sec % 60;
            strTime = (minute < 10 ? ("0" + minute) : minute) + ":" + (temp < 10 ? ("0" + temp) : temp);
        }
        return strTime;
    }

    public static int getDaysInMonth(){
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum gives the last day of the current month, such as 29 for a leap-year
        // February. Formatting with "dd" and parsing reads that day back as an int.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        SimpleDateFormat format = new SimpleDateFormat("dd");
        String strDay = format.format(calendar.getTime());
        return Integer.parseInt(strDay);
    }

    public static boolean isIdNumber(String idNumber) {
        // Accepts 14 digits plus one letter or digit (15 chars), or 17 digits plus one (18 chars).
        // matches() requires the whole string to fit. A null argument throws NullPointerException.
        String regularExpression = "(" +
                "(\\d{14}[0-9a-zA-Z])" +
                "|(\\d{17}[0-9a-zA-Z])" +
                ")";
        return Pattern.compile(regularExpression).matcher(idNumber).matches();
    }
    public static String getVersionNameWithPrefix(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // Joining with "" turns a null versionName into the text "null", whereas
            // getVersionName would return null.
            versionName = "" + pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 判断父布局是否可见且列表有条目
     */
    public static boolean hasVisibleItems(View mParent, RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // 父窗体可见并且子条目大于0个
        return mParent.getVisibility() == View.VISIBLE && adapter.getItemCount() > 0;
    }

    /**
     * 获取虚拟功能键高度
     */
    public static int getNavigationBarHeightIfShown(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // The resourceId > 0 check avoids Resources.NotFoundException. The result is also 0 when
        // hasNavigationBar reports no bar.
        if (resourceId > 0 && hasNavigationBar(context)) {
            return resources.getDimensionPixelSize(resourceId);
        }else {
           return 0;
        }
    }

    public static String formatMinSec(int durition) {
        // No zero padding: 125 gives "2:5" and 59 gives "0:59".
        int min = (durition / 60);
        int sec = (durition % 60);
        return (min + ":" + sec);
    }

    public static String extractPathFromUrl(String encodePath){
        try {
            // Testing for "http" also covers "https".
            if (encodePath.contains("http") || encodePath.contains("https")){
                int star = encodePath.indexOf("/", 9);
                encodePath = encodePath.substring(star);
                encodePath = encodePath.replace("//","/");
            }
        }catch (Exception e){
            Log.d(logTag,e.getMessage());
        }
        return encodePath;
    }

    public static void setAnimationResource(ImageView img, int res){
        // The drawable is started only when res inflates to an AnimationDrawable.
        img.setImageResource(res);
        Drawable draw = img.getDrawable();
        if (draw instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable)draw;
            animationDrawable.start();
        }
    }

    /**
     * 获取底部功能键高度
     *
     * @return 屏幕高度与可见区域高度之差
     */
    public static int getBottomBarHeight(Activity context) {
        // 获取CONTENT_VIEW的高度，CONTENT_VIEW是不包含虚拟按键和状态栏的。
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Rect rect = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame shrinks while the soft keyboard is open, so the result then includes
        // the keyboard height.
        return dm.heightPixels - rect.height();
    }

    /**
     * 沉浸式全屏模式
     */
    public static void setImmersiveMode(Activity activity) {
        int uiFlags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= 19) {
            // Before API 19 only the navigation bar is hidden. From 19 on, the status bar is
            // hidden too, and IMMERSIVE keeps the bars hidden until the user swipes.
            // setSystemUiVisibility replaces all earlier flags on the decor view.
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiFlags);
    }
    public static String getFormattedNow(Context context) {
        // The pattern comes from a string resource, so the format can differ by language.
        SimpleDateFormat sdf2 = new SimpleDateFormat(context.getString(R.string.yyyy_mm_dd_HH_mm_ss));
        long currentTime = System.currentTimeMillis();
        String currentTimeString = sdf2.format(new Date(currentTime));
        return currentTimeString;
    }

    /**
     * 数字转字符串格式化
     */
    public static String formatNumberWan(Context context,int mnum) {
        String rs = null;
        int value = 0;
        // For example, 12345 gives "1.23", 15000 gives "1.50" trimmed to "1.5", and 20000 gives
        // "2.00" trimmed to "2", each followed by the wan string. DecimalFormat rounds half-even.
        if (mnum >= 10000) {
            value = mnum;
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            rs = decimalFormat.format(value / 10000.0);
            if (rs.contains(".00"))
                rs = rs.substring(0, rs.length() - 3);
            else if (rs.lastIndexOf("0") == rs.length() - 1) {
                rs = rs.substring(0, rs.length() - 1);
            }
            if (rs != null) {
                rs = rs + context.getString(R.string.wan);
            }
        }else{
            rs = String.valueOf(mnum);
            // Values of 0 or below give "", while 1 to 9999 are shown as plain digits.
            if (mnum <=0){
                rs = "";
            }
        }

        return rs;
    }


    /**
     * 超过1W的显示，保留前2位
     */
    public static String formatNumberWanTrimmed(Context mContext, int num) {
        String rs = null;
        rs = Integer.toString(num);
        // Five or more digits: a point is placed four digits from the end and two decimals are
        // kept, by cutting, not rounding. 123456 gives "12.34"; 120000 gives "12.00" trimmed to
        // "12"; 125000 gives "12.50" trimmed to "12.5". Shorter numbers come back as they are,
        // with no suffix.
        if (rs.length()>=5) {

            rs = rs.substring(0, rs.length() - 4) + "."
                    + rs.substring(rs.length() - 4, rs.length() - 2);
            // The last digit is checked first and then the second-to-last, to decide whether to
            // drop one or both decimals together with the point.
            if (Integer.parseInt(rs.substring(rs.length() - 1, rs.length())) == 0) {
                if (Integer.parseInt(rs.substring(rs.length() - 2, rs.length() - 1)) == 0) {
                    rs = rs.substring(0, rs.length() - 3);
                    rs = rs + mContext.getString(R.string.wan);
                } else {
                    rs = rs.substring(0, rs.length() - 1);
                    rs = rs + mContext.getString(R.string.wan);
                }
            } else {
                rs = rs + mContext.getString(R.string.wan);
            }
        }

        return rs;
    }

    public static int getTodayDayOfMonth() {
        Calendar calendar = Calendar.getInstance(); //得到日历
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static void stopAnimation(ImageView img){
        Drawable draw = img.getDrawable();
        if (draw instanceof AnimationDrawable){
            AnimationDrawable animationDrawable = (AnimationDrawable)draw;
            animationDrawable.stop();
        }
    }

    public static List<Integer> getWeekRangeParts() {
        List<Integer> currentDateParts = getFutureTimeParts();
        List<Integer> weekRangeParts = new ArrayList<>();
        // Days left in the month after today, from the current calendar. Year, month and day below
        // come from getFutureTimeParts, which is 50 minutes ahead.
        int monthLastWeek = getDaysInMonth() - getTodayDayOfMonth();
        int monthFollowingWeek = 7 - monthLastWeek;
        // With fewer than 7 days left, the date a week ahead falls in the next month, on day 7
        // minus the days left. For example, day 26 of a 30-day month leaves 4 days, giving day 3
        // of the next month. In December the year is raised and the month set to 1.
        if (monthLastWeek < 7 && currentDateParts.get(1) != 12) {
            int nextMonth = currentDateParts.get(1) + 1;
            weekRangeParts.add(0, currentDateParts.get(0));
            weekRangeParts.add(1, nextMonth);
            weekRangeParts.add(2, monthFollowingWeek);
        } else if (currentDateParts.get(1) == 12 && monthLastWeek < 7) {
            weekRangeParts.add(0, currentDateParts.get(0) + 1);
            weekRangeParts.add(1, 1);
            weekRangeParts.add(2, monthFollowingWeek);
        } else {
            // Otherwise the result is the same month with the day plus 7, for example day 10 gives
            // 17.
            int days = currentDateParts.get(2) + 7;
            weekRangeParts.add(0, currentDateParts.get(0));
            weekRangeParts.add(1, currentDateParts.get(1));
            weekRangeParts.add(2, days);
        }
        return weekRangeParts;
    }

    public static String removeZeros(String original) {
        if (original != null) {
            // Removes every '0' character, so "10:05" becomes "1:5".
            return original.replaceAll("0", "");
        }
        return "";
    }

    /**
     * 通过pid获取进程名称
     * @param pid             进程号
     */
    public static String getProcessNameByPid(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();

        // Returns null when the list is unavailable or no entry has this pid.
        if (runningApps == null) {
            return null;
        }

        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid ) {
                return procInfo.processName;
            }
        }

        return null;
    }
    public static String stackTraceToString(Throwable e) {
        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        e.printStackTrace(pw);
        // Closing the PrintWriter flushes the trace into the StringWriter, which needs no closing
        // itself.
        pw.close();

        return writer.toString();
    }

    public static String getNonEmptyString(String str){
        // A null or empty string gives "".
        if (TextUtils.isEmpty(str)){
            return "";
        }else {
            try {
                if (Config.releaseMode) {
                    return str;
                }else {
                    return str;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return "";
    }

    public static String formatWithSpace(String text) {
        if (text != null) {
            // Only when the last '0' is at index 3 are the chars at 2 and 3 replaced by one space,
            // so "12:05" becomes "12 5". Other text is returned unchanged, and null gives "".
            if (text.lastIndexOf("0") == 3) {
                text = text.substring(0, 2) + " " + text.substring(4, text.length());
            }
        }else{
            return "";
        }
        return text;
    }

    /**
     * 获取某一进程的命令行名称
     * @param pid             进程的pid
     */
    public static String getProcessCmdline(int pid) {
        BufferedReader reader = null;
        try {
            // The cmdline separates arguments with NUL bytes and has no newline, so readLine
            // returns all of it. trim strips the trailing NULs, because it removes chars up to
            // U+0020. Returns null if reading fails; the finally block closes the reader.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!britenex.sleep.common.TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception){
                exception.printStackTrace();
            }
        }
        return null;
    }

    public static String getTimeAfter30Min(){
        long currentTime = System.currentTimeMillis();
        long futureTime = currentTime + 30 * 60 * 1000;
        Date date = new Date(futureTime);
        // 30 minutes ahead, in the default locale's MEDIUM date and time style.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
        return df.format(date);
    }

    /**
     * 设置应用语言
     */
    public static void setAppLocale(Context mContext, Locale mLocale){
        try {
            Resources mResources=mContext.getResources();
            DisplayMetrics mDisplayMetrics=mResources.getDisplayMetrics();
            Configuration mConfiguration=mResources.getConfiguration();
            // A null locale configures simplified Chinese, which is then also used for the
            // country check below.
            if (mLocale!=null){
                mConfiguration.locale=mLocale;
            }else{
                mConfiguration.locale=mLocale=Locale.SIMPLIFIED_CHINESE;
            }
            mResources.updateConfiguration(mConfiguration,mDisplayMetrics);
            // Config.releaseMode ends up false only when the country matches
            // Locale.TRADITIONAL_CHINESE's country, and true for all others. getNonEmptyString
            // reads it. If any step throws, the exception is printed and later steps are skipped.
            if (mLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())){
                Config.releaseMode=true;
            }else if (mLocale.getCountry().equals(Locale.TRADITIONAL_CHINESE.getCountry())){
                Config.releaseMode=false;
            }else {
                Config.releaseMode=true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 超过1W以万为单位显示，小于等于0显示0
     */
    public static String formatCountCompact(Context context, int num) {
        String rs = "0";
        if (num >= 10000) {
            DecimalFormat decimalFormat = new DecimalFormat("######0.00");
            // Same rounding and trimming as formatNumberWan, but values of 0 or below give "0"
            // instead of "".
            rs = decimalFormat.format(num / 10000.0);
            if (rs.contains(".00"))
                rs = rs.substring(0, rs.length() - 3);
            else if (rs.lastIndexOf("0") == rs.length() - 1) {
                rs = rs.substring(0, rs.length() - 1);
            }
            if (rs == null)
                return rs;
            rs = rs + context.getString(R.string.wan);
        }else{
            rs = String.valueOf(num);
            if (num <=0){
                rs = "0";
            }
        }
        return rs;
    }

    /**
     * 判断是否有虚拟功能键
     */
    public static boolean hasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources mResources = context.getResources();
        //判断遍历的是否有虚拟功能键, 返回id
        int resourceId = mResources.getIdentifier("config_showNavigationBar", "bool",
                "android");
        // A resourceId of 0 leaves the default false.
        if (resourceId > 0) {
            //获取返回的true或false
            hasNavigationBar = mResources.getBoolean(resourceId);
        }

        try {
            // Reads the hidden SystemProperties class through reflection. qemu.hw.mainkeys "1"
            // forces no bar and "0" forces a bar. Any other value, or a reflection failure, keeps
            // the resource value; the exception is swallowed.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }

        return hasNavigationBar;
    }

    /**
     * 动态格式化 时间
     */
    public static String formatRelativeTime(Context context, String time_before) {

        String time_dy=RelativeDateFormat.formatRelativeTime(context,time_before);

        // The gx_before suffix is added only if RelativeDateFormat's text lacks it, so it never
        // appears twice.
        if (!time_dy.contains(context.getString(R.string.gx_before))){

            return time_dy+context.getString(R.string.gx_before);
        }
        return time_dy;
    }

    /**
     * 获取字符串的长度，长度像素
     */
    public static int measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        Rect bound = new Rect();
        String text = textView.getText().toString();
        //获取文本的长度
        textView.getPaint().getTextBounds(text,0,text.length(),bound);
        // left + width equals bound.right, so the left bearing offset is included; the paint's
        // current text size is used. A null view gives 0.
        return bound.left+bound.width();
    }

    /**
     * 单位dp转换为px
     */
    public static int dpToPx(Context context, int dp) {
        // The float from applyDimension is truncated by the cast, not rounded as in spToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 格式化开始时间
     */
    public static String formatScheduleTime(Context context, String startTime, int day) {
        // startTime must contain a space followed by a time of at least 5 chars, as in "x
        // 21:30:00", which gives "21:30". Without a space, temp[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] temp = startTime.split(" ");
        String startTimeFormat = temp[1].substring(0, 5);
        String timeText = null;
        // Day 0 shows only the time. Days 1 and 2 put gx_mingtian or gx_houtian before it. Any
        // other value shows the day count with gx_dayh and leaves out the clock time.
        switch (day) {
            case 1:
                timeText = context.getResources().getString(R.string.gx_mingtian)+startTimeFormat +context.getResources().getString(R.string.gx_start);
                break;
            case 2:
                timeText = context.getResources().getString(R.string.gx_houtian)+startTimeFormat +context.getResources().getString(R.string.gx_start);
                break;
                case 0:
                timeText = startTimeFormat +context.getResources().getString(R.string.gx_start);
                break;

            default:
                timeText =day +context.getResources().getString(R.string.gx_dayh) +context.getResources().getString(R.string.gx_start);
                break;
        }
        return timeText;
    }

    /**
     * 收缩键盘
     */
    public static void hideKeyboard(Context context, EditText et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * 格式化网速
     */
    public static String formatSpeed(int speed) {
        String speedFormat;
        // The input is taken as KB/s: 800 gives "800KB/s". From 1024 up, %f prints six decimals,
        // so 1536 gives "1.500000MB/s"; String.format uses the default locale.
        if (speed < 1024) {
            speedFormat = String.format("%dKB/s", speed);
        } else {
            double speedFloat = speed / 1024.0;
            speedFormat = String.format("%fMB/s", speedFloat);
        }
        return speedFormat;
    }


    /**
     * 计算文字高度，超过指定行数时只计算前maxline行
     */
    public static int calculateTextHeight(TextView textView, String content, int width, int maxline) {
        Log.i("Alex", "宽度是" + width);
        TextPaint paint = textView.getPaint();
        StaticLayout layout = new StaticLayout(content, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        // getLineStart(maxline) is the offset of the first char past the allowed lines.
        // Subtracting 1 also drops the char that ends the last kept line, such as a trailing space
        // or newline, before the text is laid out again.
        if (layout.getLineCount() > maxline) {
            //截取文字比maxline行多的文字
            int location = layout.getLineStart(maxline) - 1;
            String substring = content.substring(0, location);
            //重新对截取后的文字绘制
            layout = new StaticLayout(substring, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        }
        return layout.getHeight();
    }
    /**
     * 获取文件Uri
     */
    public static Uri getFileUri(Context context, File file){
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context,
                    "britenex.sleep.fileprovider",file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 补全媒体地址
     */
    public static String toMediaUrl(String url){
        if (!TextUtils.isEmpty(url)){
            // Relative paths get the media host prefix. Anything containing http:, https: or
            // file:, and null or empty input, gives "".
            if (!url.contains("http:") && !url.contains("https:") && !url.contains("file:")){
                return "http://mediacdn.sleepapp.example/" + url;
            }else {
                return "";
            }
        }
        return "";
    }

    public static Object[] varargsToArray(Object... args){
        // Varargs arrive as an array, and that same array is returned.
        return args;
    }
    public static String nullToEmpty(String value){
        return value == null?"":value;
    }

    /**
     * The logged-in user's code, or "" when nobody is logged in.
     */
    public static String getUserCode() {
        return britenex.sleep.entity.UserInfo.isLogin() ? MainApplication.userInfo.getCode() : "";
    }
}
