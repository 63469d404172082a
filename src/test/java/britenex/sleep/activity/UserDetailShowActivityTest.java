/*
 * Drives the profile screen and EditName under Robolectric against a local backend. A signed-in
 * user renames themselves, and the new name is then checked three ways: on the profile screen
 * after it comes back to the front, after an automatic login with the kept token, and after
 * logging out and signing in with WeChat again.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.helper.UserProfileHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.BackendServer;

/**
 * The profile screen: a nickname changed through EditName.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailShowActivityTest {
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
    public void newNicknameIsSavedAndReadBack() {
        SignedInSession.signIn();
        ActivityController<UserDetailShowActivity> detail = Robolectric.buildActivity(UserDetailShowActivity.class).setup();
        detail.get().findViewById(R.id.ll_user_name).performClick();
        Intent edit = shadowOf(detail.get()).getNextStartedActivity();
        // Pausing and stopping the profile screen while EditName runs means the later
        // restart().resume() goes through the screen's return to the front.
        detail.pause().stop();

        EditName editName = Robolectric.buildActivity(EditName.class, edit).setup().get();
        ((EditText) editName.findViewById(R.id.edit_userName)).setText("月光");
        editName.findViewById(R.id.save).performClick();
        // EditName finishes itself after the save, so isFinishing marks the save as done.
        SignedInSession.waitFor(editName::isFinishing);

        // The name must show once the screen is in front again, without the screen being rebuilt.
        detail.restart().resume();
        assertEquals("月光", ((TextView) detail.get().findViewById(R.id.text_user_name)).getText().toString());
        // The automatic sign-in with the kept token reads the profile back from the backend.
        UserProfileHelper.getInstance().getUserProfile().setNickName("");
        // The local nickname was just blanked, so the check after autoLogin can pass only if the
        // name is read back from the backend.
        String[] result = new String[1];
        // autoLogin reports through the callback. Its data is kept as a String in a one-slot
        // array, which the lambda can write to.
        LoginUtils_2.instance.autoLogin(detail.get(), data -> result[0] = (String) data, 0);
        SignedInSession.waitFor(() -> result[0] != null);
        assertEquals("月光", UserProfileHelper.getInstance().getUserProfile().getNickName());
        // Logged out and signed in with WeChat again, the same WeChat user gets the same account back.
        UserProfileHelper.getInstance().logout();
        // signIn goes through WeChat again after the logout cleared the stored profile.
        SignedInSession.signIn();
        assertEquals("月光", UserProfileHelper.getInstance().getUserProfile().getNickName());
    }
}
