/*
 * Static wrappers that show Toasty toasts in a given style (success, error, warning, info or
 * plain) and length, with or without the style's icon through Toasty's boolean withIcon argument.
 * The methods that check for a null context and compare Looper.myLooper() with the main looper can
 * be called from any thread: on the main thread they show at once, elsewhere they post the same
 * call to a main-looper Handler. The rest call Toasty on the calling thread, so that thread needs
 * a Looper, normally the main thread.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import es.dmoral.toasty.Toasty;

public class ToastyUtil {
    /**
     * Long with icon; the NoIcon and Short variants below differ only in those two arguments.
     */
    public static void showSuccessLong(Context context, String text) {
        Toasty.success(context, text, Toast.LENGTH_LONG, true).show();
    }
    public static void showSuccessLongNoIcon(Context context, String text) {
        Toasty.success(context, text, Toast.LENGTH_LONG, false).show();
    }

    public static void showSuccessShort(Context context, String text) {
        Toasty.success(context, text, Toast.LENGTH_SHORT, true).show();
    }
    public static void showSuccessShortNoIcon(Context context, String text) {
        Toasty.success(context, text, Toast.LENGTH_SHORT, false).show();
    }

    public static void showErrorLong(Context context, String text) {
        Toasty.error(context, text, Toast.LENGTH_LONG, true).show();
    }

    public static void showWarningLongNoIcon(Context context, String text) {
        Toasty.warning(context, text, Toast.LENGTH_LONG, false).show();
    }


    public static void showErrorShort(Context context, String text) {
        Toasty.error(context, text, Toast.LENGTH_SHORT, true).show();
    }

    public static void showErrorShortNoIcon(Context context, String text) {
        Toasty.error(context, text, Toast.LENGTH_SHORT, false).show();
    }

    /**
     * A null context skips the toast silently instead of throwing.
     */
    public static void showLongSafe(Context context, String msg) {
        if (context != null) {
            // A Toast needs a Looper on the thread that shows it, so only the main thread shows it
            // directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toasty.normal(context, msg, Toast.LENGTH_LONG).show();
            } else {
                // The post runs later on the main thread, so the toast appears after this method
                // returns; context and msg stay referenced by the anonymous Runnable until it
                // runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.normal(context, msg, Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    public static void showShortSafe(Context context, String msg) {
        if (context != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toasty.normal(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.normal(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    public static void showWarningLong(Context context, String text) {
        Toasty.warning(context, text, Toast.LENGTH_LONG, true).show();
    }

    /**
     * Shows on the calling thread with no null check or main-looper hop, the same as
     * showWarningLongNoIcon.
     */
    public static void showWarningLongNoIconSafe(Context context, String text) {
        Toasty.warning(context, text, Toast.LENGTH_LONG, false).show();
    }

    public static void showWarningShort(Context context, String text) {
        Toasty.warning(context, text, Toast.LENGTH_SHORT, true).show();
    }

    public static void showWarningShortNoIcon(Context context, String text) {
        Toasty.warning(context, text, Toast.LENGTH_SHORT, false).show();
    }

    /**
     * Same thread handling as showLongSafe, in the info style with its icon.
     */
    public static void showInfoLongSafe(Context context, String text) {
        if (context != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toasty.info(context, text, Toast.LENGTH_LONG, true).show();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.info(context, text, Toast.LENGTH_LONG, true).show();
                    }
                });
            }
        }
    }
    /**
     * Info style without the icon, with the same null check and main-thread posting.
     */
    public static void showInfoLongNoIconSafe(Context context, String text) {
        if (context != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toasty.info(context, text, Toast.LENGTH_LONG, false).show();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.info(context, text, Toast.LENGTH_LONG, false).show();
                    }
                });
            }
        }
    }

    public static void showInfoShort(Context context, String text) {
        Toasty.info(context, text, Toast.LENGTH_SHORT, true).show();
    }

    public static void showInfoShortNoIcon(Context context, String text) {
        Toasty.info(context, text, Toast.LENGTH_SHORT, false).show();
    }


    /**
     * msg is a string resource id, not text; Toasty's int overload resolves it through the context
     * when the toast is built.
     */
    public static void showShortSafeRes(Context context, int msg) {
        if (context != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Toasty.normal(context, msg, Toast.LENGTH_SHORT).show();
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.normal(context, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
}
