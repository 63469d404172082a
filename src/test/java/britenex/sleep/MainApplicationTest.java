/*
 * Checks the process-wide state that MainApplication leaves after Robolectric creates it from the
 * manifest: the singleton and context accessors, the channel, the version fields, the default
 * night mode and a registered time-tick receiver. The stub backend's address is published through
 * the britenex.server property before the test runs, as in the other test classes.
 */
package britenex.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;

import britenex.sleep.helper.NightModeHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import stub.server.BackendServer;

/**
 * The application starts as Android starts it (manifest's MainApplication, real resources) and
 * onCreate leaves the process state set up.
 */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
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
    public void onCreateSetsUpTheProcess() {
        // No activity is built, because Robolectric has already created the manifest's application
        // class for this test. The cast also checks that it is MainApplication.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        assertSame(app, MainApplication.getInstance());
        assertSame(app, MainApplication.getAppContext());
        // The private channel field is read by reflection. It must equal the default_channel
        // resource, since no other channel is supplied here.
        assertEquals(app.getString(R.string.default_channel), ReflectionHelpers.getField(app, "channel"));
        assertEquals("1.3.6", MainApplication.versionName);
        assertEquals(16, MainApplication.versionCode);
        // The expected mode comes from NightModeHelper at test time, so the check holds whichever
        // way the helper decides.
        assertEquals(NightModeHelper.isNightModeActive() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO,
                AppCompatDelegate.getDefaultNightMode());
        // Auto mode (the default) follows the clock through the registered time-tick receiver.
        assertTrue(Shadows.shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_TIME_TICK)));
    }
}
