package britenex.sleep.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Telephony utils.
 */

public class TelephonyUtils {

    private Activity activity;
    /**
     * Calls that arrive before a listener is set are ignored.
     */
    private StopListener stopListener;

    public TelephonyUtils(Activity activity) {
        this.activity = activity;
        listenForCalls(activity);
    }

    public void listenForCalls(Activity context) {
        final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        final PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // States 1 and 2 are TelephonyManager's ringing and off-hook states. Both stop
                // playback, and idle does nothing.
                if (state == 1) {
                    // 1-来电
                    if (stopListener != null) {
                        stopListener.stop();
                    }
                } else if (state == 2) {
                    // 2-接电
                    if (stopListener != null) {
                        stopListener.stop();
                    }
                }
            }
        };
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        final Activity owner = context;
        context.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == owner) {
                    manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                    a.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public interface StopListener {
        void stop();
    }
}
