/*
 * Drives MainActivity from start to finish against a local stub backend. It checks the three-tab
 * pager, the first-use choice dialog, the promotion dialog and the page its tap opens, switching
 * tabs from the bottom bar, and that a second start on the same day shows neither dialog again.
 * The backend starts once for the class, and its base URL is published as the britenex.server
 * system property before any activity is built. Dialogs are found by class in Robolectric's record
 * of shown dialogs. Asynchronous replies are awaited with the polling helper from
 * NewHomeFragmentTest.
 */
package britenex.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.activity.H5ImmersionHtml;
import britenex.sleep.config.AppStr;
import britenex.sleep.dialog.FunctionOptionDialog;
import britenex.sleep.dialog.MovableDialog;
import britenex.sleep.fragment.AiFragment;
import britenex.sleep.fragment.NewHomeFragment;
import britenex.sleep.fragment.NewHomeFragmentTest;
import britenex.sleep.fragment.UserCenter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.stream.Collectors;

import com.britenex.audio.media.MusicService;

import okhttp3.Dispatcher;
import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The shell: three tabs behind the bottom bar, the first-use choice asked once, and the promotion
 * shown once a day per id, its tap opening its page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class MainActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 is passed, and the real address is read back through baseUrl, so no fixed port is
        // assumed.
        server = BackendServer.start(0);
        System.setProperty("britenex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void bottomBarSwitchesTabsAndChoiceIsAskedOnce() throws Exception {
        // A promotion with another id was shown today; the server's promotion is a new one.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString(MovableDialog.movableDataKey,
                "[{\"id\":-1,\"time\":" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR) + "}]").commit();
        // Registers MusicService with the media-session bridge, whose shadow classes the @Config
        // above installs, before the activity is built.
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted main-thread work so the pager, the tab selection and the first dialog exist
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(tabs.getItem(0) instanceof NewHomeFragment);
        assertTrue(tabs.getItem(1) instanceof AiFragment);
        assertTrue(tabs.getItem(2) instanceof UserCenter);
        assertTrue(main.findViewById(R.id.bottom_layout_home).isSelected());

        // get(0) throws if no choice dialog was ever shown, so this line also checks that it
        // appeared.
        Dialog choice = choiceDialogs().get(0);
        assertTrue(choice.isShowing());
        choice.findViewById(R.id.image_close).performClick();
        assertFalse(choice.isShowing());
        // Closing the choice shows the new promotion; tapped, it opens its page (seed: the CBTI page).
        NewHomeFragmentTest.waitFor(() -> promotions().size() == 1);
        // Tapping the promotion's image starts the page activity, and getNextStartedActivity pops
        // that intent from the shadow's queue.
        promotions().get(0).findViewById(R.id.movable_iv).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5ImmersionHtml.class.getName(), page.getComponent().getClassName());
        // The expected URL is the stub's base URL plus the seeded path, so it only matches when
        // the app built the link from the britenex.server address.
        assertEquals(server.baseUrl() + "sleep/ssmian/cbti", page.getStringExtra(AppStr.pathKey));

        main.findViewById(R.id.bottom_layout_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 is the UserCenter tab, as the adapter checks above showed. The idle before this
        // runs the switch the click posted.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(main.findViewById(R.id.bottom_layout_mine).isSelected());
        assertFalse(main.findViewById(R.id.bottom_layout_home).isSelected());

        // Started again the same day: neither the choice nor the promotion shows again.
        Robolectric.buildActivity(MainActivity.class).setup();
        // The app's HTTP client is reached by reflection so the test can wait until no call is in
        // flight. The second start's replies decide whether its dialogs appear.
        Dispatcher http = UpdateCheckTest.appHttpClient().dispatcher();
        NewHomeFragmentTest.waitFor(() -> http.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The counts stay at 1 because the shown-dialog record still holds the first start's
        // dialogs. A new choice or promotion would raise them to 2.
        assertEquals(1, choiceDialogs().size());
        assertEquals(1, promotions().size());
    }

    private static List<Dialog> promotions() {
        // Filters this test's shown dialogs by class. The record also keeps dialogs already
        // dismissed, such as the closed choice.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MovableDialog).collect(Collectors.toList());
    }

    private static List<Dialog> choiceDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof FunctionOptionDialog).collect(Collectors.toList());
    }
}
