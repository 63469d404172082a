/*
 * Exercises the update offer that the home tab shows on start, against the stub backend. One test
 * accepts it with storage mounted and expects an install intent for an APK through the app's file
 * provider, then checks that a restart on the same day offers nothing. The other test removes
 * storage and expects a browser intent, with every download progress dialog closed. Both tests
 * grant the storage permissions and bind the media bridge before building MainActivity. waitFor
 * polls by idling the main looper every 20 ms for up to ten seconds, and appHttpClient exposes the
 * app's HTTP client so a test can wait until no call is running.
 */
package britenex.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import britenex.sleep.common.DownLoadProgressDialog2;
import britenex.sleep.dialog.UpdateDialog;

import com.britenex.audio.media.MusicService;
import com.example.common.networking.RestClient;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The home tab's version check: the server's newer version (seed: 1.3.7) is offered once a day,
 * and the in-app download ends in the package installer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class UpdateCheckTest {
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
    public void newVersionIsOfferedOnceADayAndItsDownloadIsInstalled() throws Exception {
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        // Both permissions are granted in both tests, so the two tests differ only in the storage
        // state set next.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The offer follows the version reply from the backend, so polling is needed rather than a
        // single idle.
        waitFor(() -> updateDialogs().size() == 1);
        Dialog prompt = updateDialogs().get(0);
        // The dialog shows the version with a V prefix. 1.3.7 is the stub's seeded newer version.
        assertEquals("V1.3.7", ((TextView) prompt.findViewById(R.id.version_num)).getText().toString());

        prompt.findViewById(R.id.Upgrade_immediately).performClick();
        Intent[] install = new Intent[1];
        // The one-element array lets the lambda keep the intent it popped. Each
        // getNextStartedActivity call removes an intent, so the first non-null one must be stored,
        // not read again.
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // This is the standard APK MIME type. The URI must also come from the
        // britenex.sleep.fileprovider authority and end in .apk.
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("britenex.sleep.fileprovider", install[0].getData().getAuthority());
        assertTrue(install[0].getData().getPath().endsWith(".apk"));

        // Started again the same day, the home tab checks again and offers nothing.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dispatcher http = appHttpClient().dispatcher();
        // Waits for the home list view to exist and for every HTTP call to finish, so the repeat
        // check has had its reply before the dialogs are counted.
        waitFor(() -> again.findViewById(R.id.home_meditation_recycler_view) != null && http.runningCallsCount() == 0);
        // A final idle runs any dialog that the last reply posted.
        shadowOf(Looper.getMainLooper()).idle();
        // The count is still 1 because the record keeps the first start's dialog. A second offer
        // would make it 2.
        assertEquals(1, updateDialogs().size());
    }

    @Test
    public void withoutStorageTheDownloadGoesToTheBrowserAndItsProgressCloses() throws Exception {
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // MEDIA_REMOVED is the only setup difference from the first test, and it sends the
        // download to the browser instead of the installer.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> updateDialogs().size() == 1);

        updateDialogs().get(0).findViewById(R.id.Upgrade_immediately).performClick();
        Intent[] browser = new Intent[1];
        waitFor(() -> (browser[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        // The browser intent is recognised by its BROWSABLE category.
        assertTrue(browser[0].hasCategory(Intent.CATEGORY_BROWSABLE));
        // Every progress dialog that was shown must be closed by now. noneMatch also passes if
        // none was shown.
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DownLoadProgressDialog2)
                .noneMatch(Dialog::isShowing));
    }

    /** The app's one HTTP client, to tell when every reply has come back. */
    static OkHttpClient appHttpClient() throws ReflectiveOperationException {
        // Reads RestClient's static field client. The null receiver works because the field is
        // static, and setAccessible lets it be read whatever its access.
        Field client = RestClient.class.getDeclaredField("client");
        client.setAccessible(true);
        return (OkHttpClient) client.get(null);
    }

    private static List<Dialog> updateDialogs() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).collect(Collectors.toList());
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round checks the 10,000 ms deadline, idles the main looper, tests the condition and
        // then sleeps 20 ms. Background HTTP threads progress during the sleep, and the idle runs
        // what they posted.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
        }
        // One last check after the deadline, so a condition that became true during the final
        // sleep still passes. Otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
