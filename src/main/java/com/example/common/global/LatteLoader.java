/*
 * Shows loading dialogs on an activity and tracks each one so dismissAll can cancel them together.
 * show2 prefers the current activity, falls back to the passed context, and posts to the main
 * thread when called from another thread. If neither source yields an Activity, nothing is shown.
 */
package com.example.common.global;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.common.dialog.LoadingDialog;

import java.util.ArrayList;

public class LatteLoader {
    private static final int LOADER_STYLE_DEFAULT = 8;
    private static final int LOADER_STYLE_ALT = 10;

    private static final ArrayList<Dialog> loadingDialogs = new ArrayList<>();

    public static void show2(Context context) {
        Activity current = AppGlobals.getCurrentActivity();
        // The current activity wins over the argument, and a context that is not an Activity, such
        // as an Application, is ignored.
        final Activity activity = current != null ? current : context instanceof Activity ? (Activity) context : null;
        if (activity != null) {
            // 非主线程时切到主线程显示
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        createDialog(activity).show();
                    }
                });
                return;
            }
            createDialog(activity).show();
        }
    }

    private static Dialog createDialog(Context context) {
        LoadingDialog dialog = new LoadingDialog(context);
        // Every created dialog is recorded, so repeated show2 calls stack several dialogs until
        // dismissAll runs.
        loadingDialogs.add(dialog);
        return dialog;
    }

    public static void dismissAll() {
        for (Dialog dialog : loadingDialogs) {
            if (dialog != null && dialog.isShowing()) {
                // cancel also fires any cancel listener before dismissing.
                dialog.cancel();
            }
        }
        // Cleared after cancelling, so dialogs that were not showing are also dropped from
        // tracking.
        loadingDialogs.clear();
    }
}
