/*
 * Wraps the Toasty library to show styled toasts: success, error, warning, info and normal, each
 * in long or short duration and, for the typed ones, with or without the type icon. The plain
 * wrappers build and show the toast on the calling thread. The OnMainThread methods ignore a null
 * context, show at once when already on the main looper, and otherwise post the same call to a
 * Handler bound to the main looper. In the style suffixes, Style2 maps to error, Style3 to warning
 * and Style4 to info. Names with neither a Style nor an OnMainThread suffix use success.
 */
package com.example.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastyUtil {

    /**
     * The last Toasty argument is the icon flag: true shows the type's icon beside the text, false
     * shows text only.
     */
    public static void showLongIconToast(Context context, String text){
        Toasty.success(context,text,Toast.LENGTH_LONG,true).show();
    }

    public static void showLongPlainToast(Context context, String text){
        Toasty.success(context,text,Toast.LENGTH_LONG,false).show();
    }

    /***
     *  带图标
     * @param context
     * @param text
     */

    public static void showShortIconToast(Context context, String text){
        // Same success style as above, but with the short duration.
        Toasty.success(context,text,Toast.LENGTH_SHORT,true).show();
    }

    public static void showShortPlainToast(Context context, String text){
        Toasty.success(context,text,Toast.LENGTH_SHORT,false).show();
    }

    public static void showLongIconToastStyle2(Context context, String text){
        // Style2 switches the toast type to error while keeping the icon.
        Toasty.error(context,text,Toast.LENGTH_LONG,true).show();
    }

    public static void showLongPlainToastStyle3(Context context, String text){
        // Style3 is the warning type, here without an icon.
        Toasty.warning(context,text,Toast.LENGTH_LONG,false).show();
    }

    public static void showShortIconToastStyle2(Context context, String text){
        Toasty.error(context,text,Toast.LENGTH_SHORT,true).show();
    }

    public static void showShortPlainToastStyle2(Context context, String text){
        Toasty.error(context,text,Toast.LENGTH_SHORT,false).show();
    }


    /**
     * 在主线程显示单行文字，长时间显示
     *
     * @param context       上下文参数，尽量传application的context
     * @param toastContents 显示的文字
     */
    public static void showLongToastOnMainThread(final Context context, final String toastContents) {
        // With a null context the method returns without showing anything and without touching the
        // looper.
        if (context == null) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        // Compares the calling thread's looper with the main one. A thread that has no looper gets
        // null here and therefore takes the posting branch.
        if (Looper.myLooper() == mainLooper) {
            Toasty.normal(context, toastContents, Toast.LENGTH_LONG).show();
        } else {
            // A new Handler is made on every call. The runnable captures the context and text and
            // keeps that context referenced until the main thread runs it.
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    Toasty.normal(context, toastContents, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * 在主线程显示单行文字，短时间显示
     *
     * @param context       上下文参数，尽量传application的context
     * @param toastContents 显示的文字
     */
    public static void showShortToastOnMainThread(final Context context, final String toastContents) {
        if (context == null) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            // Mirrors the long variant above, differing only in Toast.LENGTH_SHORT.
            Toasty.normal(context, toastContents, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    Toasty.normal(context, toastContents, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showLongIconToastStyle3(Context context, String text){
        // Style3 is the warning type with the icon shown.
        Toasty.warning(context,text,Toast.LENGTH_LONG,true).show();
    }

    public static void showLongPlainToastStyle4(Context context, String text){
        Toasty.info(context,text,Toast.LENGTH_LONG,false).show();
    }

    public static void showShortIconToastStyle3(Context context,String text){
        Toasty.warning(context,text,Toast.LENGTH_SHORT,true).show();
    }

    public static void showShortPlainToastStyle3(Context context, String text){
        Toasty.warning(context,text,Toast.LENGTH_SHORT,false).show();
    }

    public static void showLongIconToastOnMainThread(final Context context, final String content) {
        if (context == null)
            return;
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            // Uses the info type with its icon, not normal as in the two text-only OnMainThread
            // methods above.
            Toasty.info(context,content,Toast.LENGTH_LONG,true).show();
        } else {
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    Toasty.info(context,content,Toast.LENGTH_LONG,true).show();
                }
            });
        }
    }

    public static void showLongPlainToastOnMainThread(final Context context, final String content) {
        if (context == null)
            return;
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            // Uses the same info type, but the icon flag is false, so only the text is shown.
            Toasty.info(context,content,Toast.LENGTH_LONG,false).show();
        } else {
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    Toasty.info(context,content,Toast.LENGTH_LONG,false).show();
                }
            });
        }
    }

    public static void showShortIconToastStyle4(Context context,String text){
        // Style4 is the info type with the short duration.
        Toasty.info(context,text,Toast.LENGTH_SHORT,true).show();
    }

    public static void showShortPlainToastStyle4(Context context, String text){
        Toasty.info(context,text,Toast.LENGTH_SHORT,false).show();
    }

    /**
     * Takes a string resource id instead of text and hands it to Toasty to resolve, with the same
     * null check and main-thread routing as the text variants.
     */
    public static void showShortResToastOnMainThread(final Context context, final int contentId) {
        if (context == null)
            return;
        Looper mainLooper = Looper.getMainLooper();
        if (Looper.myLooper() == mainLooper) {
            // Resolved and shown with the normal style and the short duration.
            Toasty.normal(context,contentId,Toast.LENGTH_SHORT).show();
        } else {
            new Handler(mainLooper).post(new Runnable() {
                @Override
                public void run() {
                    Toasty.normal(context,contentId,Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
