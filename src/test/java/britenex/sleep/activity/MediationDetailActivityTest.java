/*
 * Plays a meditation lesson end to end under Robolectric. A user is signed in, the task list is
 * fetched, and the MediaSessionBridge shadows are wired to MusicService. ShadowMediaPlayer reports
 * a 300000 ms duration for any source. The course list for data id 11 is opened, its first row
 * tapped, and the captured intent builds MediationDetailActivity, whose playback state, title,
 * play button and play-mode text are checked. The main looper's clock is then advanced 31 s, and
 * the course task must turn claimable on a fresh daily task screen.
 */
package britenex.sleep.activity;

import static britenex.sleep.fragment.NewHomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.fragment.activity.MeditationListActivity;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.PlaybackRecordHelper;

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

import java.time.Duration;

import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * A course's first lesson, tapped in the course list, opens in MediationDetailActivity and plays
 * through MusicService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "britenex.sleep.activity.MediationDetailActivity",
        shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class MediationDetailActivityTest {
    // One server for every test of the class, shared with the app through the britenex.server
    // property.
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

    @Test
    public void lessonOpensPlaysAndAfter30sCreditsTheCourseTask() throws Exception {
        // signIn returns at once when a user is already logged in, so this works whether or not an
        // earlier test signed in.
        SignedInSession.signIn();
        // The fetch answers asynchronously. The wait below holds until TASK_ID_4 is known as
        // incomplete, so its later flip to complete can only come from the 30 s of listening.
        TaskHelper.fetchTaskList();
        waitFor(() -> TaskHelper.getInstance().isIncompleteTask(TaskHelper.TASK_ID_4));
        // Runs before any activity is built, so the screens' media connection is served by
        // MusicService through the bridge shadows.
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        // Every data source gets a 300000 ms (5 min) duration and no preparation delay, so the
        // lesson is still playing after the 31 s advanced below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300000, 0));
        MeditationListActivity list = Robolectric.buildActivity(MeditationListActivity.class,
                new Intent().putExtra("data_id_key", 11)).setup().get();
        RecyclerView lessons = list.findViewById(R.id.recycler_layout);
        // Rows exist only after the server's lesson list is bound, hence the wait on position 0.
        waitFor(() -> lessons.findViewHolderForAdapterPosition(0) != null);

        // The click goes to the row's module view, not to the row itself.
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.module).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(MediationDetailActivity.class.getName(), open.getComponent().getClassName());
        // The play mode chosen earlier: single-track repeat (0).
        list.getSharedPreferences("config", 0).edit().putInt("playModeState", 0).commit();
        // The preference was committed just before this build, so the screen starts with mode 0;
        // the play_mode_text assert below depends on this order.
        MediationDetailActivity detail = Robolectric.buildActivity(MediationDetailActivity.class, open).setup().get();

        // The app-wide connection exposes playback state and now-playing metadata as observable
        // values, read directly here.
        MusicServiceConnection connection = Command.getAppServiceConnection(detail);
        waitFor(() -> PlaybackStateCompatExtKt.isPlaying(connection.getPlaybackState().getValue()));
        assertEquals("第一课 放下今天", connection.getNowPlaying().getValue().getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        assertEquals("第一课 放下今天", ((TextView) detail.findViewById(R.id.name)).getText().toString());
        // The play button is selected while the lesson plays.
        assertTrue(detail.findViewById(R.id.detail_play_btn).isSelected());
        assertEquals(detail.getString(R.string.single_cycle_play), ((TextView) detail.findViewById(R.id.play_mode_text)).getText().toString());
        // The lesson's audio URL is recorded as heard.
        assertTrue(PlaybackRecordHelper.getInstance().getRecords().contains(connection.getNowPlaying().getValue().getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)));

        // After 30 s of the course the task list shows the course task ready to claim.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // 31 s is one past the 30 s the course task needs; the wait then polls until TaskHelper no
        // longer lists TASK_ID_4 as incomplete.
        waitFor(() -> !TaskHelper.getInstance().isIncompleteTask(TaskHelper.TASK_ID_4));
        // A newly built DailyTaskActivity loads the task list again. Its row is found by name and
        // its state text polled, since binding waits on the server.
        RecyclerView tasks = Robolectric.setupActivity(DailyTaskActivity.class).findViewById(R.id.daily_task_recycler_view);
        waitFor(() -> DailyTaskActivityTest.rowNamed(tasks, "冥想课程30秒") != null && "待领取".contentEquals(
                ((TextView) DailyTaskActivityTest.rowNamed(tasks, "冥想课程30秒").findViewById(R.id.task_state_tv)).getText()));
    }
}
