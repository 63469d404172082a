/*
 * Drives the alarm screen under Robolectric against a local backend started once for the class.
 * The single test switches the second reminder on, edits its time through the set dialog's hour
 * and minute wheels, and then reads the new time in three places: the list row, the clock-app
 * intent the edit starts, and a second, freshly built screen.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.AlarmClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;

import com.weigan.loopview.LoopView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BackendServer;

/**
 * A reminder's time edited through its set button is shown in the list, handed to the clock app
 * while the reminder is on, and still listed when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartAlarmTest {
    private static BackendServer server;

    // The app's start asks the backend for its day/night flag.
    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
        // The app finds its backend through the britenex.server property, so the property must be
        // set before any activity is built.
        System.setProperty("britenex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static TextView time(SmartAlarm screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that isn't laid out, so callers
        // build the screen with setup().visible() first.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.time);
    }

    @Test
    public void anEditedTimeIsListedSetOnTheClockAndKept() {
        SmartAlarm screen = Robolectric.buildActivity(SmartAlarm.class).setup().visible().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The second reminder, 起床时间 at 07:00: switched on, then edited to 06:30.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.on_off).performClick();
        // Takes and drops the activity the switch started, so the later read of the next started
        // activity gets the one from the confirm.
        shadowOf(screen).getNextStartedActivity();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        LoopView hours = dialog.findViewById(R.id.wv_hour);
        // The hour wheel opens on the reminder's current hour.
        assertEquals(7, hours.getSelectedItem());
        // Here a wheel position is its value: hour position 6 and minute position 30 give the
        // 06:30 checked below.
        hours.setInitPosition(6);
        ((LoopView) dialog.findViewById(R.id.wv_minute)).setInitPosition(30);
        dialog.findViewById(R.id.confirm).performClick();

        assertEquals("06:30", time(screen, 1).getText().toString());
        Intent clock = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlarmClock.ACTION_SET_ALARM, clock.getAction());
        assertEquals(6, clock.getIntExtra(AlarmClock.EXTRA_HOUR, -1));
        assertEquals(30, clock.getIntExtra(AlarmClock.EXTRA_MINUTES, -1));

        // A new screen builds its list from what was saved, so 06:30 here shows the edit outlived
        // the first screen.
        SmartAlarm reopened = Robolectric.buildActivity(SmartAlarm.class).setup().visible().get();
        assertEquals("06:30", time(reopened, 1).getText().toString());
    }
}
