package britenex.sleep.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import britenex.sleep.R;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.wxapi.WXEntryActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Test helper: signs a user in as the login screen does (WeChat through the stand-in SDK), and runs
 * the main looper until the backend's answers have been handled.
 */
final class SignedInSession {

    static void signIn() {
        // The login screen does nothing for a user still signed in from an earlier test of the class.
        if (UserProfileHelper.isLoggedIn()) {
            return;
        }
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.agree_icon).performClick();
        login.findViewById(R.id.wx_login_layout).performClick();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        waitFor(entry::isFinishing);
        assertTrue(UserProfileHelper.isLoggedIn());
    }

    static void waitFor(BooleanSupplier done) {
        // Bounded generously: on a loaded machine the stand-in's first answers take seconds.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the backend");
    }
}
