/*
 * Plays a relaxation track under Robolectric, with the MediaSessionBridge shadows serving
 * MusicService. ShadowMediaPlayer is given a 60000 ms duration for the one track URL the test
 * expects. RelaxTrainShowActivity is then opened at INDEX_KEY 1, and once its adapter holds five
 * tracks the play button is tapped. The test finally checks the connection's playback state and
 * now-playing URI, the title text and the selected state of the button.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.widget.TextView;

import britenex.sleep.R;

import com.britenex.audio.common.Command;
import com.britenex.audio.common.MusicServiceConnection;
import com.britenex.audio.media.MusicService;
import com.britenex.audio.media.extensions.PlaybackStateCompatExtKt;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.function.BooleanSupplier;

import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The relaxation training the coach picked loads its tracks from the server and plays the picked
 * one through the media player service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class RelaxTrainShowActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("britenex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // Sleeps 25 ms between idles so background threads can answer, for at most 200 passes, about 5
    // s. On timeout it returns silently, so the asserts after each call report the failure.
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void playsThePickedTrack() throws Exception {
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        // The same string is later compared with the now-playing media URI, so the server must
        // give this exact URL.
        String track = server.baseUrl() + "media/relax_2.wav";
        // Only this source gets media info: 60000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(60000, 0));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelaxTrainShowActivity.class)
                .putExtra(RelaxTrainShowActivity.INDEX_KEY, 1);
        RelaxTrainShowActivity activity = Robolectric.buildActivity(RelaxTrainShowActivity.class, intent).setup().get();
        // The adapter field is read straight from the activity; five rows appear once the server's
        // track list is bound.
        await(() -> activity.adapter.getItemCount() == 5);

        MusicServiceConnection connection = Command.getAppServiceConnection(activity);
        activity.findViewById(R.id.relax_train_play).performClick();
        // The assert after this wait is needed because await itself never fails.
        await(() -> PlaybackStateCompatExtKt.isPlaying(connection.getPlaybackState().getValue()));
        assertTrue(PlaybackStateCompatExtKt.isPlaying(connection.getPlaybackState().getValue()));
        assertEquals(track, connection.getNowPlaying().getValue().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
        assertEquals("腹式呼吸", ((TextView) activity.findViewById(R.id.progressive)).getText().toString());
        assertTrue(activity.findViewById(R.id.relax_train_play).isSelected());
    }
}
