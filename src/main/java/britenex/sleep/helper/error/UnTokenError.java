/*
 * Handles a server error whose message equals the fixed login prompt text. It shows a toast on the
 * top activity, logs the user out, clears cookies and opens the login screen. Calls that arrive
 * within RETRY_INTERVAL_MS of the last handled one are dropped, so a burst of failing requests
 * leads to one redirect.
 */
package britenex.sleep.helper.error;

import android.app.Activity;
import android.content.Intent;

import britenex.sleep.MyActivityManager;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.helper.UserProfileHelper;

import com.example.common.networking.processor.IErrorProcessor;
import com.example.common.utils.ToastyUtil;

public class UnTokenError implements IErrorProcessor {
    public static final String TAG = "UnTokenError";
    public static final long RETRY_INTERVAL_MS = 1 * 1000;
    public static long lastHandleTime;

    @Override
    public boolean canHandle(int code,String message) {
        return "请先登录".equals(message);
    }

    @Override
    public void handle(String message) {
        // 一秒内只处理一次
        synchronized (UnTokenError.class) {
            // lastHandleTime is static and read under the class lock, so the throttle spans every
            // instance. Zero means never handled, so the first call always passes.
            if (lastHandleTime != 0 && (System.currentTimeMillis() - lastHandleTime) <= RETRY_INTERVAL_MS) {
                return;
            }
            lastHandleTime = System.currentTimeMillis();
        }

        Activity currentActivity = MyActivityManager.getInstance().getTopActivity();
        ToastyUtil.showShortToastOnMainThread(currentActivity, "请登录");
        UserProfileHelper.getInstance().logout();
        CookieUtils.clearCookie(currentActivity);
        Intent intent = new Intent(currentActivity, LoginActivity.class);
        currentActivity.startActivity(intent);
    }
}
