/*
 * Hosts AiFragment in a plain activity and waits for its WebView to load the coach page from a
 * local backend. callBridge runs the page's jump2Native on a separate thread and passes any
 * throwable back to the test, and waitFor pumps the main looper so work the bridge posts there
 * runs. The @After logout keeps a stored profile from leaking between tests: the no-login test
 * needs an empty profile, while the reload and lifecycle tests store one of their own.
 */
package britenex.sleep.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.RelaxTrainShowActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import stub.server.BackendServer;

/**
 * The AI tab loads the coach page from the server; the page's bridge calls, made on the WebView's
 * own thread as on a device, open a relaxation training, show the network failure view, send a user
 * with no stored login to the login screen, and log in again with the stored token so the page
 * reloads with the new session's cookie.
 */
@RunWith(RobolectricTestRunner.class)
public class AiFragmentTest {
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

    @After
    public void logOut() {
        // Tests that store an account and token would otherwise leave them for the next test.
        UserProfileHelper.getInstance().logout();
    }

    private AiFragment openAiPage() throws InterruptedException {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AiFragment fragment = new AiFragment();
        // commitNow attaches the fragment at once, so its WebView exists when the wait begins.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String page = server.baseUrl() + "sleep/ai/sleep_aicocah";
        waitFor(() -> page.equals(fragment.webView.getUrl()));
        // waitFor gives up silently after 5 s, so each wait is followed by its own assertion.
        assertEquals(page, fragment.webView.getUrl());
        return fragment;
    }

    /** The page's jump2Native(method, data), called on a thread of its own as the WebView does. */
    private static void callBridge(AiFragment fragment, int method, int data) throws InterruptedException {
        // Takes the object the fragment registered under the name "Android", the one the page
        // calls into.
        Android2Js bridge = (Android2Js) shadowOf((android.webkit.WebView) fragment.webView.getView())
                .getJavascriptInterface("Android");
        // An assertion failing on another thread wouldn't fail the test, so the throwable is
        // carried out in this array and checked after join.
        Throwable[] thrown = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                bridge.jump2Native(method, data);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        page.start();
        // join only waits for the call itself; anything it posts to the main thread runs later,
        // when the looper is idled.
        page.join();
        assertNull(thrown[0]);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 5000 ms and idles the main looper before each sleep. It
        // returns without failing when time runs out.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void loadsTheCoachPageAndItsBridgeOpensTheTraining() throws Exception {
        AiFragment fragment = openAiPage();
        // The page's link jump2Native(5, 23): training type 3, second track.
        callBridge(fragment, 5, 23);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null);
        assertEquals(RelaxTrainShowActivity.class.getName(), started[0].getComponent().getClassName());
        // The training screen gets index 1, which is the second track counted from zero.
        assertEquals(1, started[0].getIntExtra(RelaxTrainShowActivity.INDEX_KEY, -1));
    }

    @Test
    public void thePagesNetworkFailureCallShowsTheNetworkFailureView() throws Exception {
        AiFragment fragment = openAiPage();
        callBridge(fragment, 8, 0);
        // Runs what the bridge posted to the main thread before the error view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fragment.errorLayout.getVisibility());
        assertEquals(fragment.getString(R.string.net_error_1), fragment.loadText.getText().toString());
    }

    @Test
    public void theCookieRefreshCallWithNoStoredLoginOpensTheLoginScreen() throws Exception {
        AiFragment fragment = openAiPage();
        callBridge(fragment, 2, 0);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null);
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        // The login screen is also told where the request came from, through EXTRA_LOGIN_SOURCE.
        assertEquals(2, started[0].getIntExtra(AppStr.EXTRA_LOGIN_SOURCE, -1));
    }

    @Test
    public void theCookieRefreshCallReloadsThePageWithTheNewSession() throws Exception {
        // A start with a stored account and token; the page asks for a fresh session (bridge 2).
        UserProfile saved = new UserProfile();
        saved.setAccount("demo");
        saved.setToken("demo-token");
        // With an account and token stored, the bridge call can log in again instead of opening
        // the login screen.
        UserProfileHelper.getInstance().updateUserProfile(saved);
        AiFragment fragment = openAiPage();
        callBridge(fragment, 2, 0);
        android.webkit.WebView webView = (android.webkit.WebView) fragment.webView.getView();
        // getSid2 is read again on each poll, so the header is compared with the session the fresh
        // login stored. A match shows the page was reloaded with the new session.
        waitFor(() -> ("stub_session=" + UserProfileHelper.getInstance().getSid2())
                .equals(shadowOf(webView).getLastAdditionalHttpHeaders().get("Cookie")));
        assertEquals("stub_session=" + UserProfileHelper.getInstance().getSid2(),
                shadowOf(webView).getLastAdditionalHttpHeaders().get("Cookie"));
    }

    @Test
    public void closingTheAppWhileTheResumeCheckRunsDoesNotCrash() throws Exception {
        UserProfile saved = new UserProfile();
        saved.setAccount("demo");
        saved.setToken("demo-token");
        UserProfileHelper.getInstance().updateUserProfile(saved);
        ActivityController<AppCompatActivity> app = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AiFragment fragment = new AiFragment();
        app.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        String page = server.baseUrl() + "sleep/ai/sleep_aicocah";
        waitFor(() -> page.equals(fragment.webView.getUrl()));
        Throwable[] thrown = new Throwable[1];
        // RxJava sends errors that have no live subscriber to this global handler, and the handler
        // keeps them as a value instead of letting them crash the thread.
        RxJavaPlugins.setErrorHandler(e -> thrown[0] = e);
        try {
            // Back in the app, the tab asks the server whether it answers before it reloads; the
            // app is closed before the answer comes.
            app.pause().resume().pause().stop().destroy();
            // In a passing run no error arrives, so this wait runs its full 5 s and gives a late
            // error time to show up before the null check.
            waitFor(() -> thrown[0] != null);
            assertNull(thrown[0]);
        } finally {
            // Resets the handler so the capture doesn't carry into other tests.
            RxJavaPlugins.reset();
        }
    }
}
