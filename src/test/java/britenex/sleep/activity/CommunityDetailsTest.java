/*
 * Opens CommunityDetails for a post id the stub backend does not serve, and waits until the app
 * logs that the post does not exist. It then checks that tapping praise leaves the praise count
 * text unchanged. Each test signs in first through SignedInSession.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.config.AppStr;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stub.server.BackendServer;

/**
 * A community post's details: praise while its comments are not loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailsTest {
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

    @Test
    public void praiseOnAPostWhoseCommentsDidNotLoadDoesNothing() {
        // A post deleted since the list was shown: its comments don't load.
        Intent deleted = new Intent(RuntimeEnvironment.getApplication(), CommunityDetails.class)
                .putExtra(AppStr.idKey, 999);
        // Id 999 is the post whose details and comments fail to load in the stub.
        CommunityDetails details = Robolectric.buildActivity(CommunityDetails.class, deleted).setup().get();
        // The 动态不存在 log line under tag ------>> signals that the failed reply has been handled, so
        // the click below happens after it.
        SignedInSession.waitFor(() -> ShadowLog.getLogsForTag("------>>").stream().anyMatch(log -> log.msg.equals("动态不存在")));
        TextView praiseCount = details.findViewById(R.id.cd_dz_txt);
        // The count is kept as text, so any change, up or down, fails the assertion.
        String before = praiseCount.getText().toString();

        details.findViewById(R.id.cd_dianzan).performClick();

        assertEquals(before, praiseCount.getText().toString());
    }
}
