package britenex.sleep.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import britenex.sleep.activity.RelaxTrainShowActivity;
import britenex.sleep.html.Android2Js;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stub.server.BackendServer;

/**
 * The AI tab loads the coach page from the server, and the page's bridge call for a relaxation
 * training opens that training.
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

    @Test
    public void loadsTheCoachPageAndItsBridgeOpensTheTraining() throws Exception {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        AiFragment fragment = new AiFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        String page = server.baseUrl() + "sleep/ai/sleep_aicocah";
        for (int i = 0; i < 200 && !page.equals(fragment.webView.getUrl()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, fragment.webView.getUrl());

        // The page's link jump2Native(5, 23): training type 3, second track.
        Android2Js bridge = (Android2Js) shadowOf((android.webkit.WebView) fragment.webView.getView())
                .getJavascriptInterface("Android");
        bridge.jump2Native(5, 23);
        Intent started = null;
        for (int i = 0; i < 200 && started == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(RelaxTrainShowActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra(RelaxTrainShowActivity.INDEX_KEY, -1));
    }
}
