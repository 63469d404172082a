package britenex.sleep.fragment;

import static britenex.sleep.fragment.NewHomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.unity.Unity3dChangLiangActvity;
import britenex.sleep.unity.UnityService;
import britenex.sleep.utils.SpUtil;

import com.britenex.audio.media.MusicService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stub.media.MediaSessionBridge;
import stub.server.BackendServer;

/**
 * The home tab started with a saved login (the seed's user 1001, token demo-token, renewed by
 * auto_login): the daily login task is reported, a locked white-noise tab opens, and the ball game
 * opens, exits, and, played over 30 seconds, earns task 2 when its process goes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionBridge.BridgedSession.class, MediaSessionBridge.BridgedController.class,
        MediaSessionBridge.BridgedTransportControls.class})
public class LoggedInHomeTest {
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
    public void dailyLoginLockedTabAndGameTask() throws Exception {
        UserProfile saved = new UserProfile();
        saved.setToken("demo-token");
        UserProfileHelper.getInstance().updateUserProfile(saved);
        Object[] result = new Object[1];
        LoginUtils_2.instance.autoLogin(RuntimeEnvironment.getApplication(), data -> result[0] = data, 0);
        waitFor(() -> result[0] != null);
        MediaSessionBridge.serve(RuntimeEnvironment.getApplication(), MusicService.class);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewHomeFragment()).commitNow();

        // The task list is read (task 2 still open), then task 1 (每日登录) is reported done.
        waitFor(() -> TaskHelper.getInstance().isIncompleteTask(2) && !TaskHelper.getInstance().isIncompleteTask(1));

        // Seed: the third white-noise category (冥想) is locked.
        ViewPager whiteNoise = activity.findViewById(R.id.white_noise_viewPager_sound);
        waitFor(() -> whiteNoise.getAdapter() != null);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.white_noise_tabLayout)).getChildAt(0);
        tabs.getChildAt(2).performClick();
        assertEquals(2, whiteNoise.getCurrentItem());

        activity.findViewById(R.id.home_xiaoqi_ll).performClick();
        // The game screen opens with the ball game's type, shows that game, and its exit closes it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("2", started.getStringExtra(Unity3dChangLiangActvity.GRAM_TYPE_KEY));
        Unity3dChangLiangActvity game = Robolectric.buildActivity(Unity3dChangLiangActvity.class, started).setup().get();
        assertEquals(1, viewsShowing(game, "Game 2 running").size());
        viewsShowing(game, "Exit game").get(0).performClick();
        assertTrue(game.isFinishing());
        // The game runs 31 s: the start time the tap recorded moves back by that much.
        long start = SpUtil.getLong3(Unity3dChangLiangActvity.TAG);
        assertTrue(start > 0);
        SpUtil.putLong2(Unity3dChangLiangActvity.TAG, start - 31000);
        // The game's :unity process ends: the home screen's connection to UnityService drops.
        for (ServiceConnection c : new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections())) {
            if (c.getClass().getName().startsWith(NewHomeFragment.class.getName())) {
                c.onServiceDisconnected(new ComponentName(activity, UnityService.class));
            }
        }
        waitFor(() -> !TaskHelper.getInstance().isIncompleteTask(2));
    }

    private static ArrayList<View> viewsShowing(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }
}
