/*
 * Shows BedtimeDialogFragment on a bare AppCompatActivity for a signed-in user, and checks that
 * tapping the 冥想 tab moves the sound pager to page 2. The tabs appear only after data arrives from
 * the stub backend, so the test polls with SignedInSession.waitFor until the tab exists. sounds
 * finds the BedtimeDialog among the shown dialogs, and tab walks its tab strip by title. Both
 * return null while nothing is there yet, which the polling treats as not ready.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.dialog.BedtimeDialog;
import britenex.sleep.fragment.BedtimeDialogFragment;

import com.britenex.audio.media.MusicService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The bedtime screens' white-noise sheet (BedtimeDialogFragment, opened by their music button): a
 * signed-in user opens a locked category (seed: 冥想) by tapping its tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class BedtimeDialogTest {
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
    public void aSignedInUserOpensALockedCategoryByItsTab() {
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        SignedInSession.signIn();
        // A plain AppCompatActivity hosts the fragment, so only the sheet's own views and requests
        // are involved.
        AppCompatActivity screen = Robolectric.setupActivity(AppCompatActivity.class);
        new BedtimeDialogFragment().show(screen.getSupportFragmentManager(), "show");
        // sounds() is called again on every poll, because the dialog may not be shown yet when
        // polling starts.
        SignedInSession.waitFor(() -> tab(sounds(), "冥想") != null);
        Dialog sounds = sounds();
        tab(sounds, "冥想").performClick();
        // The pager's current item follows the tapped tab, which sits at index 2 among the seeded
        // categories.
        assertEquals(2, ((ViewPager) sounds.findViewById(R.id.white_noise_viewPager_sound)).getCurrentItem());
    }

    private static Dialog sounds() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof BedtimeDialog).findFirst().orElse(null);
    }

    private static View tab(Dialog sounds, String title) {
        if (sounds == null) {
            return null;
        }
        // The tab layout's first child holds one view per tab. Each view is read as a TextView and
        // its full text is matched exactly against the title.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) sounds.findViewById(R.id.white_noise_tabLayout)).getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                return tabs.getChildAt(i);
            }
        }
        return null;
    }
}
