/*
 * Implements a sleep timer that pauses playback. saveTimeState stores a delay and a start time in
 * shared preferences. The system sends a time-tick broadcast each minute, and onReceive checks on
 * each tick whether start plus delay has passed. Once it has, the stored state is cleared and
 * playback is paused if the music service is connected and playing. clearTimeState removes both
 * keys, and that ends the timer.
 */
package com.britenex.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.britenex.audio.common.Command;
import com.britenex.audio.common.MusicServiceConnection;
import com.britenex.audio.media.extensions.PlaybackStateCompatExtKt;
import com.example.common.LogUtils;
import com.example.common.SpUtil;

public class TimeReceiver extends BroadcastReceiver {

    public static final String TAG = TimeReceiver.class.getSimpleName();

    public static final String PAUSE_DELAY_KEY = "time_pause_delay_key";
    public static final String START_TIME_KEY = "time_start_time_key";

    /**
     * Stores the pause delay and the start time of the timer.
     */
    public static void saveTimeState(long pauseDelay, long startTime){
        // The deadline is startTime + pauseDelay, compared against System.currentTimeMillis, so
        // both are milliseconds; e.g. start 1000 with delay 600000 expires at tick time 601000 or
        // later.
        SpUtil.putLong(PAUSE_DELAY_KEY, pauseDelay);
        SpUtil.putLong(START_TIME_KEY, startTime);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_TIME_TICK:
                long start = SpUtil.getLong(START_TIME_KEY);
                // A start of 0 is treated as no active timer, so ticks do nothing.
                if (start == 0){
                    return;
                }
                long delay = SpUtil.getLong(PAUSE_DELAY_KEY);
                LogUtils.log(TAG, "onReceive:" + delay);
                // Pause playback once the timer has run out
                if (System.currentTimeMillis() >= start + delay){
                    // Cleared before checking playback so later ticks do not fire again, even when
                    // nothing was playing.
                    clearTimeState();
                    MusicServiceConnection serviceConnection = Command.getServiceConnection(context);
                    Boolean connect = serviceConnection.getIsConnected().getValue();
                    // Boolean.TRUE.equals treats a null connection value as not connected without
                    // unboxing.
                    if (Boolean.TRUE.equals(connect) && PlaybackStateCompatExtKt.isPlaying(serviceConnection.getPlaybackState().getValue())){
                        serviceConnection.getTransportControls().pause();
                    }
                }
                break;
        }
    }

    public static void clearTimeState() {
        SpUtil.remove(PAUSE_DELAY_KEY);
        SpUtil.remove(START_TIME_KEY);
    }
}
