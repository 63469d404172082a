/*
 * Checks that the H5ImmersionHtml pages opened from the Mine tab and from the daily tasks load the
 * stub backend's URL with the signed-in session's cookie. It also checks that a page's share
 * banner leads to the invitation posters and a WeChat share. open turns a started intent into a
 * built page and returns its WebView shadow. assertLoaded compares the last loaded URL and Cookie
 * header with the stub's base URL and the session id. Every test signs in first, and waits go
 * through SignedInSession.waitFor.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.config.AppStr;
import britenex.sleep.fragment.UserCenter;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.html.Android2Js;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import stub.server.BackendServer;

/**
 * The H5 pages the Mine tab and the daily tasks open (CBTI, sleep report, daily question) load
 * from the server with the session cookie; a page's share banner shares an invitation poster.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {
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

    /** Opens the page an entry's tap started and returns its WebView's shadow. */
    private static ShadowWebView open(Intent started) {
        assertEquals(H5ImmersionHtml.class.getName(), started.getComponent().getClassName());
        H5ImmersionHtml page = Robolectric.buildActivity(H5ImmersionHtml.class, started).setup().get();
        // page.webView wraps the platform view, and shadowOf needs the android.webkit.WebView
        // itself.
        return shadowOf((android.webkit.WebView) page.webView.getView());
    }

    private void assertLoaded(String path, ShadowWebView page) {
        assertEquals(server.baseUrl() + path, page.getLastLoadedUrl());
        // The cookie is stub_session set to the profile's getSid2, so the sign-in must happen
        // before the page loads.
        assertEquals("stub_session=" + UserProfileHelper.getInstance().getSid2(),
                page.getLastAdditionalHttpHeaders().get("Cookie"));
    }

    @Test
    public void cbtiReportAndDailyQuestionPagesOpenWithTheSession() {
        AppCompatActivity mine = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow adds UserCenter at once, so its views exist before the clicks on them.
        mine.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenter()).commitNow();
        mine.findViewById(R.id.introduce).performClick();
        // Each click's intent is popped and opened right away, so the next pop returns the next
        // click's page.
        assertLoaded("sleep/ssmian/cbti", open(shadowOf(mine).getNextStartedActivity()));
        mine.findViewById(R.id.user_center_report_ll).performClick();
        assertLoaded("sleep/ssmian/sleep_diary?step=10", open(shadowOf(mine).getNextStartedActivity()));

        DailyTaskActivity tasks = Robolectric.buildActivity(DailyTaskActivity.class).setup().get();
        RecyclerView list = tasks.findViewById(R.id.daily_task_recycler_view);
        View[] question = new View[1];
        // The 每日一问 row appears only after the task list reply, hence the polling.
        SignedInSession.waitFor(() -> (question[0] = rowNamed(list, "每日一问")) != null);
        question[0].findViewById(R.id.task_state_tv).performClick();
        assertLoaded("sleep/ssmian/diary_ques", open(shadowOf(tasks).getNextStartedActivity()));
    }

    @Test
    public void shareBannerSharesAPosterToWeChat() throws Exception {
        Intent cbti = new Intent(RuntimeEnvironment.getApplication(), H5ImmersionHtml.class)
                .putExtra(AppStr.pathKey, server.baseUrl() + "sleep/ssmian/cbti");
        H5ImmersionHtml page = Robolectric.buildActivity(H5ImmersionHtml.class, cbti).setup().get();
        // The page's jump2Native(9, 1), called on the WebView's own thread: show the share banner.
        Android2Js bridge = (Android2Js) shadowOf((android.webkit.WebView) page.webView.getView())
                .getJavascriptInterface("Android");
        Thread pageThread = new Thread(() -> bridge.jump2Native(9, 1));
        pageThread.start();
        // join makes sure jump2Native has returned before the poll starts. The banner's visibility
        // then changes once the main looper runs what the call posted.
        pageThread.join();
        SignedInSession.waitFor(() -> page.shareMiddle.getVisibility() == View.VISIBLE);

        page.shareInviteButton.performClick();
        // Read from the application's record of started activities rather than the page's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        InviteFriendTestActivity posters = Robolectric.buildActivity(InviteFriendTestActivity.class, started).setup().get();
        // The poster banner gets its adapter only after the poster data arrives.
        SignedInSession.waitFor(() -> posters.banner.getAdapter() != null);
        posters.findViewById(R.id.generate_poster).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.we_chat).performClick();
        // The expected log line names the stub's share_1.png under its base URL and the WEIXIN
        // platform, logged under tag ShareAction.
        String shared = "share UMImage{" + server.baseUrl() + "media/share_1.png} to WEIXIN";
        SignedInSession.waitFor(() -> ShadowLog.getLogsForTag("ShareAction").stream().anyMatch(log -> log.msg.equals(shared)));
    }

    /**
     * Same lookup as DailyTaskActivityTest.rowNamed: lay the list out at 1080 by 5000 so rows
     * exist, match a row by task name, and return null if it is not shown yet.
     */
    private static View rowNamed(RecyclerView list, String name) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.task_name_tv)).getText())) {
                return row;
            }
        }
        return null;
    }
}
