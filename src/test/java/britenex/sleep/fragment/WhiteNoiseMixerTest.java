package britenex.sleep.fragment;

import static britenex.sleep.fragment.NewHomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;

import com.britenex.audio.AudioPlayerManage;
import com.britenex.audio.AudioService;
import com.britenex.audio.media.MusicService;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * Tapping a white-noise sound on the home tab starts it looping in the mixer; the sleep timer
 * set from the alarm button pauses it when it runs out, and a call that comes and goes later
 * leaves it paused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class WhiteNoiseMixerTest {
    // Started in startServer before any test and stopped in stopServer after all of them.
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        // Published as a system property before the test starts the app.
        System.setProperty("britenex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void soundPlaysUntilTheTimerStopsIt() throws Exception {
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        // The mixer caches each sound through FileDownloader, whose download service runs in
        // another process on a device.
        ComponentName downloader = new ComponentName(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // A bindService with an equal intent then connects to the binder of a service instance
        // Robolectric created here.
        Intent bind = new Intent().setComponent(downloader);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, downloader,
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(bind));
        // Wired the same way as the download service, with the component taken from the intent
        // itself.
        Intent notifier = new Intent(RuntimeEnvironment.getApplication(), AudioService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(notifier,
                notifier.getComponent(), Robolectric.setupService(AudioService.class).onBind(notifier));
        // A streamed sound is ready a second after it is asked for, and like a real player the
        // shadow refuses start() before that.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 1000));
        // Shadows of the created players in creation order; each is added by the create listener
        // below.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            // EMULATE makes a call made in the wrong state act as on a device, where the default
            // would ignore it.
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            players.add(shadow);
        });
        // A plain AppCompatActivity only hosts the fragment; commitNow attaches it before the next
        // line runs.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewHomeFragment()).commitNow();
        // The tile exists only once a WhiteNoiseFragment has a view and its list has laid out
        // position 0.
        waitFor(() -> firstSoundTile(activity) != null);

        // Players made while the list loaded are dropped, so players.get(0) is the one the tap
        // creates.
        players.clear();
        firstSoundTile(activity).performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        AudioPlayerManage mixer = AudioPlayerManage.getInstance(activity);
        // One tap adds exactly one player to the mixer.
        assertEquals(1, mixer.getPlayerCount());
        assertTrue(mixer.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sound_play_layout).getVisibility());
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notifications).size());
        // Android 8 and later show a notification only on a channel that exists.
        assertNotNull(notifications.getNotificationChannel(shadowOf(notifications).getAllNotifications().get(0).getChannelId()));
        // Paused and played again before it is ready, the sound starts once it is.
        activity.findViewById(R.id.sound_control).performClick();
        // Both clicks fall inside the 1000 ms preparation delay; idling 2 s passes it, so the
        // player must end up STARTED.
        activity.findViewById(R.id.sound_control).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        activity.findViewById(R.id.white_noise_alarm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Thirty seconds in, the timer has not run out yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(mixer.isPlaying());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.count_down).getVisibility());
        // Ten more minutes of looper time goes past the end of the timer the dialog confirmed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertFalse(mixer.isPlaying());
        assertEquals(View.GONE, activity.findViewById(R.id.count_down).getVisibility());
        // Paused, the notification can be swiped away.
        assertEquals(0, shadowOf(notifications).getAllNotifications().get(0).flags & Notification.FLAG_ONGOING_EVENT);

        // The listener the mixer registered with its most recent audio focus request.
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(activity.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // Transient loss followed by gain, as a phone call causes; the sound was paused by the
        // timer, so it must not resume.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mixer.isPlaying());
    }

    // Searches the activity's fragments for a WhiteNoiseFragment with a view and returns the
    // item_layout of position 0. It returns null while any of these is missing, which makes it
    // usable as a wait condition.
    private static View firstSoundTile(AppCompatActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WhiteNoiseFragment && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.recycle);
                // Null until position 0 has been laid out.
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
                if (holder != null) return holder.itemView.findViewById(R.id.item_layout);
            }
        }
        return null;
    }
}
