package com.example.common.global;

import android.app.Activity;
import android.app.Application;

import britenex.sleep.MyActivityManager;

/**
 * 全局取得当前进程的 Application 和最上层的 Activity
 */
public class AppGlobals {
    /**
     * The process's Application, as the framework created it (ActivityThread.currentApplication).
     */
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 最近创建且仍存活的 Activity，没有时为 null
     */
    public static Activity getCurrentActivity() {
        return MyActivityManager.getInstance().getTopActivity();
    }
}
