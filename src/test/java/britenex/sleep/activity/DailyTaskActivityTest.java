/*
 * Drives DailyTaskActivity against the stub backend for a signed-in user. Check-in turns the
 * button to 已签到, adds two points, and is read back on reopening. Finishing the feedback task makes
 * it claimable, and claiming it adds five points to both the profile total and today's rolling
 * count. Without an app store, the rate task closes the page. Replies arrive asynchronously, so
 * every check polls through SignedInSession.waitFor. rowNamed lays the task list out at a fixed
 * size so its rows exist as children, then finds one by its name text.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stub.server.BackendServer;

/**
 * The daily task screen: check-in and claiming a finished task's points.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyTaskActivityTest {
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

    @Before
    public void signIn() {
        SignedInSession.signIn();
    }

    @Test
    public void checkInMarksTodayAndAddsItsPoints() {
        // The total is read before the screen opens, so the assertion measures only what this
        // check-in adds.
        int before = UserProfileHelper.getInstance().getUserProfile().getTotalPoints();
        DailyTaskActivity activity = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        TextView signIn = activity.findViewById(R.id.daily_task_sign_in_btn);
        ViewGroup days = activity.findViewById(R.id.daily_task_sign_in_layout);
        // The day strip fills only after its reply, so the button is clicked once the days are
        // drawn.
        SignedInSession.waitFor(() -> days.getChildCount() > 0);

        signIn.performClick();
        SignedInSession.waitFor(() -> "已签到".contentEquals(signIn.getText()));

        // After check-in the button stops taking clicks, so a second check-in cannot be sent from
        // it.
        assertFalse(signIn.isClickable());
        // The seeded first day of the cycle is worth 2 points.
        assertEquals(before + 2, UserProfileHelper.getInstance().getUserProfile().getTotalPoints());
        // Opened again, the screen reads today's check-in back from the backend.
        DailyTaskActivity again = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        // A new instance keeps nothing from the first one, so its 已签到 text must come from the
        // backend's record.
        TextView signInAgain = again.findViewById(R.id.daily_task_sign_in_btn);
        SignedInSession.waitFor(() -> "已签到".contentEquals(signInAgain.getText()));
    }

    @Test
    public void finishedTaskPointsCanBeClaimed() {
        int before = UserProfileHelper.getInstance().getUserProfile().getTotalPoints();
        // The task list fills TaskHelper's incomplete tasks; finishing the feedback task (id 8) marks it claimable.
        Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        // TaskHelper's incomplete tasks are filled from the task list reply. Waiting for id 8
        // there ensures markTaskDone has something to act on.
        SignedInSession.waitFor(() -> TaskHelper.getInstance().isIncompleteTask(8));
        TaskHelper.markTaskDone(8);
        // Marking the task done takes effect asynchronously, so the test waits until id 8 leaves
        // the incomplete set.
        SignedInSession.waitFor(() -> !TaskHelper.getInstance().isIncompleteTask(8));

        // A fresh screen fetches the list again and shows the task in its claimable state.
        DailyTaskActivity activity = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        RecyclerView tasks = activity.findViewById(R.id.daily_task_recycler_view);
        // The array carries the row found inside the lambda out to the click below.
        View[] row = new View[1];
        SignedInSession.waitFor(() -> (row[0] = rowNamed(tasks, "意见反馈")) != null
                && "待领取".contentEquals(((TextView) row[0].findViewById(R.id.task_state_tv)).getText()));

        // Today's points roll in from empty once the task list has arrived.
        TextView todayPoints = activity.findViewById(R.id.today_daily_tv);
        // Waits for any whole number before parsing, since the rolling text starts empty.
        rolledTo(todayPoints, "\\d+");
        int today = Integer.parseInt(todayPoints.getText().toString());

        row[0].findViewById(R.id.task_state_tv).performClick();
        // rowNamed runs on every poll because the list may rebind its rows after the claim.
        SignedInSession.waitFor(() -> "已领取".contentEquals(((TextView) rowNamed(tasks, "意见反馈").findViewById(R.id.task_state_tv)).getText()));

        // The feedback task is worth 5 points: the profile total and today's points show them.
        assertEquals(before + 5, UserProfileHelper.getInstance().getUserProfile().getTotalPoints());
        // The rolling count must reach exactly the earlier value plus 5.
        rolledTo(todayPoints, String.valueOf(today + 5));
    }

    @Test
    public void rateTaskWithoutAnAppStoreClosesThePage() {
        // No app on the phone opens market: links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        DailyTaskActivity activity = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        RecyclerView tasks = activity.findViewById(R.id.daily_task_recycler_view);
        View[] row = new View[1];
        SignedInSession.waitFor(() -> (row[0] = rowNamed(tasks, "应用商店好评")) != null);

        // checkActivities(true) makes starting an unresolved intent throw
        // ActivityNotFoundException. The click must still end with the activity finishing.
        row[0].findViewById(R.id.task_state_tv).performClick();

        assertTrue(activity.isFinishing());
    }

    /** Waits, letting the rolling text's animation time pass, until the view shows text matching regex. */
    private static void rolledTo(TextView view, String regex) {
        // The animation runs on main-looper time, so each poll advances it by 100 ms before
        // reading the text.
        SignedInSession.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view.getText().toString().matches(regex);
        });
    }

    static View rowNamed(RecyclerView list, String name) {
        // Measuring and laying out at 1080 by 5000 px makes the RecyclerView create its rows.
        // Without a layout pass getChildCount is 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only laid-out rows are searched, and null means the row is not there yet.
            if (name.contentEquals(((TextView) row.findViewById(R.id.task_name_tv)).getText())) {
                return row;
            }
        }
        return null;
    }
}
