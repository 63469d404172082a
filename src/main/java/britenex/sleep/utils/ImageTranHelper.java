/*
 * Relays activity results to listeners through a lazily created singleton. dispatchActivityResult
 * hands one result to every registered listener and then drops them all, so each registration
 * receives at most one result.
 */
package britenex.sleep.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ImageTranHelper {
    public static final String TAG = "ImageTranHelper";
    private static ImageTranHelper instance;
    private List<OnActivityResultListener> listeners;

    public static ImageTranHelper getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null.
        if(instance == null) {
            synchronized (ImageTranHelper.class) {
                if(instance == null) {
                    instance = new ImageTranHelper();
                }
            }
        }
        return instance;
    }

    public interface OnActivityResultListener {
        /**
         * Activity返回回调.
         *
         * @param activity    Activity
         * @param requestCode 请求码
         * @param data        返回数据
         */
        void onActivityResult(Activity activity, int requestCode, Intent data);
    }

    public void addListener(OnActivityResultListener listener) {
        if(listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates, by equals, are ignored, so adding the same listener twice still gives one
        // call per dispatch.
        if(!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void dispatchActivityResult(Activity activity, int requestCode, Intent data) {
        if(listeners != null) {
            for(OnActivityResultListener item : listeners) {
                item.onActivityResult(activity, requestCode, data);
            }
            // Listeners are one-shot; anything that wants the next result must add itself again.
            listeners.clear();
        }
    }

    public void removeListener(OnActivityResultListener listener) {
        if(listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    public void clearListeners() {
        if(listeners != null) {
            listeners.clear();
        }
    }
}
