/*
 * Follows the launcher path of a fresh start. The launch helper resolves the launcher activity
 * through the package manager, as a home screen does. Agreeing to the privacy dialog moves on to
 * GuideActivity, and the last of its three pages shows the enter button that opens MainActivity. A
 * second launch then starts MainActivity with no new dialog. That launch relies on what the first
 * run stored, so the steps must stay in this order inside the one test.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import britenex.sleep.MainActivity;
import britenex.sleep.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.BackendServer;

/**
 * The launcher: privacy consent on the first start, then the guide; later starts go straight to
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {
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

    /** Starts the manifest's launcher activity as the home screen does. */
    @SuppressWarnings("unchecked")
    private static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // The intent comes from the manifest's launcher entry, so the test follows whichever
        // activity is declared there.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The component gives only a class name, so Class.forName loads it. The unchecked cast
        // assumes it is an Activity.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // Runs posted work so that the consent dialog is shown before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void consentThenGuideThenStraightToMain() throws Exception {
        Activity splash = launch();
        // The latest dialog is taken to be the consent dialog, with its agree button.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The guide is built with the exact intent the splash started, so any extras pass through.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager2 pages = guide.findViewById(R.id.vp_guide_page);
        assertEquals(3, pages.getAdapter().getItemCount());
        // Jumps without animation straight to index 2, the last of the three pages.
        pages.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. The holder for position
        // 2 exists after the idle above.
        View enter = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(2)
                .itemView.findViewById(R.id.input_text);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());

        // Comparing the dialog counts before and after the relaunch shows that consent is not
        // asked again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Activity again = launch();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
