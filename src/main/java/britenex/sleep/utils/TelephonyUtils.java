/*
 * Watches the device call state for an activity and calls StopListener.stop() when a call rings or
 * is picked up. Listening starts in the constructor and lasts until release() unregisters the same
 * PhoneStateListener. The StopListener can be set or replaced at any time and is skipped while
 * null.
 */
package britenex.sleep.utils;

import android.app.Activity;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Telephony utils.
 */

public class TelephonyUtils {

    private Activity activity;
    private StopListener stopListener;
    private TelephonyManager manager;
    private PhoneStateListener phoneStateListener;

    public TelephonyUtils(Activity activity) {
        this.activity = activity;
        listenForCalls(activity);
    }

    public void listenForCalls(Activity context) {
        manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                // 1 and 2 match TelephonyManager.CALL_STATE_RINGING and CALL_STATE_OFFHOOK; idle
                // (0) is ignored.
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
        // Subscribes only to call-state changes, which the callback above receives.
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Stops listening; the owner calls it when it is destroyed.
     */
    public void release() {
        // Unregisters by passing LISTEN_NONE with the same listener object that was registered.
        manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }

    public void setStopListener(StopListener stopListener) {
        this.stopListener = stopListener;
    }

    public interface StopListener {
        void stop();
    }
}
