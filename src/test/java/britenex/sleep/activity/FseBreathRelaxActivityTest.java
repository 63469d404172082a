/*
 * Runs FseBreathRelaxActivity's breathing session on the main looper's fake clock. After start,
 * the player plays and the start control hides. Three buzzes begin within one 15-second cycle, and
 * after two minutes the control shows again and playback stops. Media and vibration are observed
 * through Robolectric shadows, and idle advances the looper's clock by the given time.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import britenex.sleep.R;

import com.britenex.audio.media.MusicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stub.media.MediaSessionBridge;

/**
 * The 4-7-8 breathing exercise: start plays its track for the chosen 2 minutes and buzzes at the
 * end of each of the three phases of every 15-second cycle, then gives the start controls back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class FseBreathRelaxActivityTest {

    @Test
    public void sessionBuzzesAtEachPhaseAndEnds() {
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        // Gives the shadow player a 15,000 ms duration for the raw fse track, registered before
        // the activity sets that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://britenex.sleep/" + R.raw.fse),
                new ShadowMediaPlayer.MediaInfo(15000, 0));
        FseBreathRelaxActivity activity = Robolectric.setupActivity(FseBreathRelaxActivity.class);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        View start = activity.findViewById(R.id.play_bar);

        start.performClick();
        // The private mediaPlayer field is read by reflection so that playback is checked
        // directly.
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertTrue(player.isPlaying());
        assertEquals(View.INVISIBLE, start.getVisibility());

        // Count the buzzes that begin during the first full cycle (the start buzz is already on).
        int buzzes = 0;
        // Starts as true because a buzz is already on at start, so that buzz is not counted.
        boolean wasVibrating = true;
        // 150 steps of 100 ms cover 15 s, one full cycle. A buzz counts when vibrating turns on
        // between two samples.
        for (int i = 0; i < 150; i++) {
            idle(100);
            boolean vibrating = shadowOf(vibrator).isVibrating();
            if (vibrating && !wasVibrating) buzzes++;
            wasVibrating = vibrating;
        }
        assertEquals(3, buzzes);

        // Together with the 15 s already passed this makes 135 s, beyond the chosen 2-minute
        // session.
        idle(2 * 60 * 1000);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertFalse(player.isPlaying());
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
