/*
 * Checks the mine tab's screens as a user logged in through the app's own auto-login. autoLogin
 * stores a profile that holds only a token, calls LoginUtils_2 and pumps the main looper until the
 * callback gives a value. Tests then set up the points history, rank and messages activities, wait
 * for each RecyclerView's adapter count, and force a layout so view holders exist before row text
 * is read. The WeChat test hosts UserCenter in a bare AppCompatActivity and reads the WXAPIFactory
 * log tag to see which SDK calls were made.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.fragment.UserCenter;
import britenex.sleep.helper.UserProfileHelper;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import com.tencent.mm.opensdk.constants.ConstantsAPI;

import stub.server.BackendServer;

/**
 * The mine tab's points and messages screens against the backend stand-in, as the seed's
 * user 1001 (小梦, token demo-token), whose saved login the app renews through auto_login.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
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
        // Runs after each test, so no test inherits the previous one's login.
        UserProfileHelper.getInstance().logout();
    }

    private static Object autoLogin(String token) {
        // Only the token is set, so whatever autoLogin reports depends on that token alone.
        UserProfile saved = new UserProfile();
        saved.setToken(token);
        UserProfileHelper.getInstance().updateUserProfile(saved);
        // A one-slot array lets the callback lambda store its value, as a lambda cannot assign a
        // local variable.
        Object[] result = new Object[1];
        LoginUtils_2.instance.autoLogin(RuntimeEnvironment.getApplication(), data -> result[0] = data, 0);
        // If no value arrives within 5 s, await's final assert fails the test here.
        await(() -> result[0] != null);
        return result[0];
    }

    private static void logIn() {
        // Every test needing a login stops at this line unless autoLogin reports the string
        // success.
        assertEquals("success", autoLogin("demo-token"));
    }

    private static void await(BooleanSupplier done) {
        // Wall-clock bound of 5000 ms. Each pass runs what is queued on the main looper, then
        // checks the condition again.
        for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails the test instead of falling
        // through.
        assertTrue(done.getAsBoolean());
    }

    private static String text(RecyclerView list, int position, int id) {
        // Measuring and laying out at 1000 × 3000 px makes the RecyclerView bind its rows. Without
        // a layout, findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void storedTokenOfAnUnknownAccountTakesTheErrorPath() {
        // An unknown token gives the string error from autoLogin rather than success.
        assertEquals("error", autoLogin("token-of-a-closed-account"));
    }

    @Test
    public void historyListsThePointChangesOfTheTabsPeriod() {
        logIn();
        IntegralDetailsActivity activity = Robolectric.setupActivity(IntegralDetailsActivity.class);
        // Index 2 is the third fragment of the screen, the one-week tab.
        Fragment week = activity.getSupportFragmentManager().getFragments().get(2);   // 近1周
        RecyclerView list = week.getView().findViewById(R.id.recycler_view);
        // Two rows are expected: only the entries inside the week.
        await(() -> list.getAdapter().getItemCount() == 2);
        // Newest first: the seed's 冥想课程30秒 (+10) yesterday, then 每日签到 (+5) two days ago;
        // 历史积分 (+100, 40 days ago) is older than a week.
        assertEquals("冥想课程30秒", text(list, 0, R.id.name_tv));
        assertEquals("每日签到", text(list, 1, R.id.name_tv));
        // The points text carries an explicit plus sign, e.g. +5.
        assertEquals("+5", text(list, 1, R.id.points_tv));
    }

    @Test
    public void rankListsTheUsersTheServerRanks() {
        logIn();
        IntegralRankActivity activity = Robolectric.setupActivity(IntegralRankActivity.class);
        RecyclerView list = activity.findViewById(R.id.mine_integral_recycler_view);
        // This week (seed): 晚安星球 20 points, 小梦 (the user) 15, 数羊的人 5; row 0 is the user's own rank.
        await(() -> list.getAdapter().getItemCount() == 4);
        // Four rows: the user's own row at position 0 and then three ranked users. With 15 points
        // behind 20, the user reads 第2名 and 晚安星球 sits at position 1.
        assertEquals("第2名", text(list, 0, R.id.user_rank_tv));
        assertEquals("晚安星球", text(list, 1, R.id.item_user_name_tv));
        assertEquals("20", text(list, 1, R.id.item_user_integral_tv));
    }

    @Test
    public void messagesShowTheServersMessagesAndTheUndatedWelcomeIsNotNew() {
        logIn();
        RemindActivity activity = Robolectric.setupActivity(RemindActivity.class);
        // The toast is the cue that messages were handled; its text must contain the announcement.
        await(() -> ShadowToast.getLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("《入睡引导》系列课程已上线。"));

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals("欢迎使用小梦睡眠", text(list, 0, R.id.describe));
        // 新 marks only an unread message of the last six hours; the welcome message has no date.
        View unread = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.msg_num);
        // GONE rather than INVISIBLE: the marker takes no space on an undated message.
        assertEquals(View.GONE, unread.getVisibility());
    }

    @Test
    public void weChatEntriesOpenTheMiniProgramAndCopyTheWeChatId() {
        // commitNow attaches UserCenter at once, so its views exist for the clicks that follow.
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenter()).commitNow();

        activity.findViewById(R.id.follow_applet_ll).performClick();
        // Confirms the dialog through its right-hand button.
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_right_tv).performClick();
        // The logged message must equal sendReq type followed by the SDK's mini-program request
        // constant.
        assertTrue(weChatGot("sendReq type " + ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM));

        activity.findViewById(R.id.add_wx).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The WeChat id is on the clipboard before the dialog is confirmed.
        assertEquals("demowechat", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.warn_right_tv).performClick();
        assertTrue(weChatGot("openWXApp"));
    }

    /** What the WeChat stand-in was asked to do (it logs each call). */
    private static boolean weChatGot(String call) {
        // Compares each logged message of the tag exactly; one match is enough.
        return ShadowLog.getLogsForTag("WXAPIFactory").stream().anyMatch(log -> log.msg.equals(call));
    }
}
