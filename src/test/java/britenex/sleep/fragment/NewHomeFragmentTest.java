/*
 * Hosts NewHomeFragment in a plain activity with MusicService served through the media-session
 * bridge, and runs it against a local backend. The tests check the item counts the course, music
 * and white-noise modules fill from the server, that both game entries start the Unity activity,
 * the banner's opening page, and the tasks reported after a WeChat sign-in. Each check that
 * depends on network data waits through waitFor, which idles the main looper and fails with "timed
 * out" after 10 s.
 */
package britenex.sleep.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.bean.BannerBean;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.unity.Unity3dChangLiangActvity;
import britenex.sleep.wxapi.WXEntryActivity;

import com.britenex.audio.media.MusicService;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The home tab fills its course row, its music row and one white-noise tab per category from the
 * server, opens its banner on the server's first page, and reports the daily login task when the
 * user signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class NewHomeFragmentTest {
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
    public void modulesFillFromTheServer() throws Exception {
        // Every test here does this before the fragment is attached.
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewHomeFragment()).commitNow();

        RecyclerView courses = activity.findViewById(R.id.home_meditation_recycler_view);
        RecyclerView music = activity.findViewById(R.id.home_music_recycler_view);
        ViewPager whiteNoise = activity.findViewById(R.id.white_noise_viewPager_sound);
        // Waits until all three modules have their data. The counts are only checked after that,
        // so a slow answer can't look like an empty list.
        waitFor(() -> courses.getAdapter().getItemCount() > 0 && music.getAdapter().getItemCount() > 0
                && whiteNoise.getAdapter() != null);

        // Seed: courses 11 and 12 and music 21 and 22 are home items; three white-noise categories.
        assertEquals(2, courses.getAdapter().getItemCount());
        assertEquals(2, music.getAdapter().getItemCount());
        // The white-noise pager has one page per category.
        assertEquals(3, whiteNoise.getAdapter().getCount());
    }

    @Test
    public void bothGamesOpenFromTheHomeTab() throws Exception {
        // As on a device, an activity the manifest doesn't declare can't be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UserProfileHelper.getInstance().updateUserProfile(new UserProfile());
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewHomeFragment()).commitNow();

        // The two views are the game entries. The started activity is read after each click, so
        // each entry's start is checked on its own.
        for (int game : new int[]{R.id.instant_relax_three_rl, R.id.home_xiaoqi_ll}) {   // 轻拍哄睡, 小球游戏
            activity.findViewById(game).performClick();
            assertEquals(Unity3dChangLiangActvity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void theBannerOpensOnTheServersFirstPage() throws Exception {
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewHomeFragment()).commitNow();

        // Seed: the server's banners begin with CBTI and end with 睡眠测评.
        Banner banner = activity.findViewById(R.id.home_banner);
        BannerAdapter adapter = banner.getAdapter();
        // Waits until the adapter's first data item is the server's first banner, which means the
        // banner data has arrived.
        waitFor(() -> "CBTI 失眠认知行为疗法".equals(((BannerBean) adapter.getData(0)).getBannerName()));
        // getRealData turns the banner's current page position into a data index, so this checks
        // that the page shown is the first banner, not just that the data is there.
        assertEquals("CBTI 失眠认知行为疗法", ((BannerBean) adapter.getRealData(banner.getCurrentItem())).getBannerName());
    }

    @Test
    public void signingInOnTheHomeTabReportsTheDailyLoginTask() throws Exception {
        // Starts signed out, so the daily login task can only be reported because of the sign-in
        // below.
        UserProfileHelper.getInstance().logout();
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewHomeFragment()).commitNow();

        // The user signs in with WeChat from the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement is ticked before the WeChat button is clicked.
        login.findViewById(R.id.agree_icon).performClick();
        login.findViewById(R.id.wx_login_layout).performClick();
        // Builds WXEntryActivity from the intent the login screen started, so the WeChat callback
        // path runs as it would after a device sign-in.
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(login).getNextStartedActivity()).setup();

        // The task list is read (task 2 still open), then task 1 (每日登录) is reported done.
        waitFor(() -> TaskHelper.getInstance().isIncompleteTask(2) && !TaskHelper.getInstance().isIncompleteTask(1));
    }

    // Public and static because LoggedInHomeTest imports it. The main looper is idled before every
    // check, so posted results get applied. Between checks it sleeps 50 ms, leaving time for
    // background requests.
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        // One last check after the 10 s deadline: if the condition still fails, the test fails
        // with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
