/*
 * Checks settings screens against a BackendServer. tap sends a down and an up touch at one x
 * position, which moves a SeekBar or the font slider to that point. The night-mode test stores the
 * mode opposite to the one its tap sets, then mimics a restart by clearing NightModeHelper's
 * in-memory mode and the default mode before calling MainApplication.onCreate again. The update
 * test taps until a dialog appears and checks that each requested permission is also in the
 * manifest. The font test picks the last step and reads fontScale on a newly built screen.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatDelegate;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.helper.NightModeHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import stub.server.BackendServer;

/**
 * Settings on the mine tab: night mode and font size.
 */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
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

    private static void tap(View view, float x) {
        // Half the height keeps the touch inside the view. Both events use 0 for down time, event
        // time and meta state.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void nightModeSwitchedInSettingsSurvivesARestart() {
        // Switch to the mode that "auto" (the default) would not give at this hour.
        boolean night = !NightModeHelper.isNightTime();
        int expected = night ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO;
        // Stores the opposite of what the tap sets, so the tap is a real change. For night true,
        // VALUE_NO_NIGHT is stored and the tap at the right end must give MODE_NIGHT_YES.
        NightModeHelper.setNightMode(night ? NightModeHelper.VALUE_NO_NIGHT : NightModeHelper.VALUE_NIGHT);
        SetActivity settings = Robolectric.setupActivity(SetActivity.class);
        SeekBar modeBar = settings.findViewById(R.id.mode_bar);
        // width - 1 is the last pixel inside the bar; 0 is the first.
        tap(modeBar, night ? modeBar.getWidth() - 1 : 0);
        // The activity's own delegate must show the new mode at once, before any restart.
        assertEquals(expected, settings.getDelegate().getLocalNightMode());

        // A restarted process starts with nothing in memory and applies what settings stored.
        NightModeHelper.currentMode = "";
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        // onCreate must have set the process-wide default from storage to the same mode the tap
        // chose.
        assertEquals(expected, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void updateDownloadAsksForStorageTheManifestDeclares() throws Exception {
        SetActivity settings = Robolectric.setupActivity(SetActivity.class);
        // The seed's stable 1.3.7 is newer than the app: once query_app_version answered, a tap offers it.
        SignedInSession.waitFor(() -> {
            // The tap is repeated on each poll: a tap before the version answer arrives shows no
            // dialog. Polling stops at the first dialog, within waitFor's 20 s bound.
            settings.findViewById(R.id.setting_update).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.Upgrade_immediately).performClick();

        // A device refuses a runtime request for a permission the manifest doesn't declare.
        Intent ask = shadowOf(settings).getNextStartedActivity();
        // Robolectric records the permission request as a started activity, and the names come
        // from that intent's standard extra.
        List<String> asked = Arrays.asList(ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        assertTrue(asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        // Every asked permission must appear among the package's requestedPermissions, that is, in
        // the merged manifest.
        assertTrue(Arrays.asList(settings.getPackageManager().getPackageInfo(settings.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions).containsAll(asked));
    }

    @Test
    public void chosenFontSizeAppliesToANewScreen() {
        FontAdjustment font = Robolectric.setupActivity(FontAdjustment.class);
        View slider = font.findViewById(R.id.fontSliderBar);
        // A touch at the slider's right edge picks its last step.
        tap(slider, slider.getWidth() - 1);
        // The title's right text saves the choice, then the dialog's right button confirms it.
        font.getTitleRightTv().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_right_tv).performClick();

        // The last of the five steps: 1 + 4 × 0.07.
        SetActivity next = Robolectric.setupActivity(SetActivity.class);
        // The 0.001 tolerance absorbs float rounding of 1 + 4 × 0.07 = 1.28.
        assertEquals(1.28f, next.getResources().getConfiguration().fontScale, 0.001f);
    }
}
