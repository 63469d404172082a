/*
 * Drives the login screen under Robolectric against one BackendServer for the whole class, whose
 * base URL reaches the app through the britenex.server system property. Each test builds an
 * activity, clicks its views, pops the next started Intent from the activity's shadow and builds
 * the target activity from that Intent. This checks each hand-off between screens without a
 * device. Login state and cookies live in process-wide helpers, so they are read there rather than
 * from the activity.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import britenex.sleep.R;
import britenex.sleep.common.CookieUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;
import britenex.sleep.wxapi.WXEntryActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.BackendServer;

/**
 * The login screen: WeChat sign-in through the stand-in SDK and WXEntryActivity, the agreement page,
 * and a page's login call (bridge 2), which opens it for a user not logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Passes port 0, and the URL of the port actually in use is read back through baseUrl().
        server = BackendServer.start(0);
        // Set once, before any test below builds an activity, so every screen of the class talks
        // to this server.
        System.setProperty("britenex.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void weChatButtonLogsInThroughTheBackend() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Ticks the agreement icon first, then taps the WeChat layout; the test keeps this order.
        login.findViewById(R.id.agree_icon).performClick();
        login.findViewById(R.id.wx_login_layout).performClick();

        // Robolectric doesn't launch activities itself, so the started Intent is taken from the
        // shadow and must name WXEntryActivity.
        Intent wx = shadowOf(login).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get();
        // Idles the main looper repeatedly until WXEntryActivity finishes or 5000 ms of
        // SystemClock uptime pass. If it never finishes, the loop just ends and the asserts below
        // report the failure.
        for (long end = SystemClock.uptimeMillis() + 5000; !entry.isFinishing() && SystemClock.uptimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The profile and the cookie come from process-wide helpers, so they show what the login
        // left behind after the entry activity closed.
        UserProfile profile = UserProfileHelper.getInstance().getUserProfile();
        assertEquals("微信用户", profile.getNickName());
        // Only checks that some cookie string for the application contains a stub_session entry,
        // not its value.
        assertTrue(CookieUtils.getCookie(RuntimeEnvironment.getApplication()).contains("stub_session="));
    }

    @Test
    public void userAgreementOpensInWebViewActivity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_protocol).performClick();

        Intent intent = shadowOf(login).getNextStartedActivity();
        // Building WebViewActivity from the captured intent runs its setup, and the shadow WebView
        // records the URL it was asked to load.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.web_about);
        assertEquals(ServerUrl.agreementUrl, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aPagesLoginCallOpensTheLoginScreenWhenLoggedOut() {
        // Clears any login left by the WeChat test of this class, since JUnit does not fix test
        // order.
        UserProfileHelper.getInstance().logout();
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SecondWebViewActivity.class)
                .putExtra(AppStr.pathKey, ServerUrl.agreementUrl);
        SecondWebViewActivity web = Robolectric.buildActivity(SecondWebViewActivity.class, page).setup().get();
        // The page uses an X5 WebView; its getView() is cast to an Android WebView so the shadow
        // can hand back the object registered under the name Android, whose jump2Native(2, 0) is
        // called next.
        com.tencent.smtt.sdk.WebView x5 = web.findViewById(R.id.web_about);
        ((Android2Js) shadowOf((WebView) x5.getView()).getJavascriptInterface("Android")).jump2Native(2, 0);
        // Idles so any work the bridge call posts to the main thread runs before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(web).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
