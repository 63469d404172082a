/*
 * Runs the feedback screens under Robolectric against a local backend, with Os.dup shadowed so
 * photo metadata can be read. The first test picks one photo through the picker, waits for its
 * upload, submits text, and then follows the feedback through the unread badge on the user centre,
 * the my-feedback list, the detail screen's images, and deletion. The second test picks two photos
 * and deletes both from the grid. Lists are forced through layout() before their children are
 * read, and waits poll SignedInSession.waitFor.
 */
package britenex.sleep.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.system.Os;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.fragment.UserCenter;

import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import stub.server.BackendServer;

/**
 * Feedback: a suggestion with a photo is sent, then listed in my feedback with its photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SuggestFeedbackActivityTest.ShadowOsDup.class)
public class SuggestFeedbackActivityTest {
    /** Robolectric's Os.dup gives no descriptor; ExifInterface duplicates the picked photo's descriptor to read it. */
    @Implements(Os.class)
    public static class ShadowOsDup {
        @Implementation
        protected static FileDescriptor dup(FileDescriptor fd) {
            // Returns the same descriptor instead of a copy, so a read through the "duplicate"
            // reads the picked file itself.
            return fd;
        }
    }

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
    public void feedbackWithPhotoIsSentAndListed() throws Exception {
        // Sending and listing feedback need a signed-in user; the second test never signs in and
        // stops before anything is sent.
        SignedInSession.signIn();
        // Permissions are granted up front, so the add tile's click can go on to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SuggestFeedbackActivity activity = Robolectric.buildActivity(SuggestFeedbackActivity.class).setup().get();
        RecyclerView photos = activity.findViewById(R.id.noScrollGridView);

        // The add tile opens the picker; the picker answers with one photo.
        layout(photos).getChildAt(0).performClick();
        // peek leaves the request queued, so the next line can take it together with its intent.
        SignedInSession.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The request must be for the Matisse picker, since the result below is built in that
        // picker's format.
        assertEquals(MatisseActivity.class.getName(), pick.getComponent().getClassName());
        File photo = new File(activity.getCacheDir(), "night.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 40×30 bitmap is written as PNG. PNG is lossless, so the quality of 100 has no
            // effect.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // Delivers the result the picker would return: RESULT_OK with the photo's Uri in Matisse's
        // selection extra.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));
        // The upload's answer runs the photo's progress bar to its end.
        SignedInSession.waitFor(() -> {
            // Each poll moves the main looper's clock 600 ms, so timed progress steps can run. The
            // wait ends when the grid holds the add tile at 0 and the photo at 1, and the photo's
            // bar is invisible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return layout(photos).getChildCount() == 2
                    && photos.getChildAt(1).findViewById(R.id.bar).getVisibility() == View.INVISIBLE;
        });

        EditText text = activity.findViewById(R.id.edit_suggest);
        text.setText("夜里总是醒来，想要更多雨声");
        activity.findViewById(R.id.submit).performClick();
        // The text box empties once the submit succeeds, so an empty box marks the send as done.
        SignedInSession.waitFor(() -> text.length() == 0);
        // The stand-in answers at once: Mine's feedback entry counts the unread reply.
        AppCompatActivity center = Robolectric.setupActivity(AppCompatActivity.class);
        // The user centre is hosted in a plain activity. commitNow attaches it at once, so its
        // views can be found on the next line.
        center.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UserCenter()).commitNow();
        TextView badge = center.findViewById(R.id.feedback_num);
        SignedInSession.waitFor(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));

        activity.findViewById(R.id.title_right_tv).performClick();
        MySuggestFeedback mine = Robolectric.buildActivity(MySuggestFeedback.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        RecyclerView list = mine.findViewById(R.id.my_suggest_layout);
        SignedInSession.waitFor(() -> layout(list).getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("夜里总是醒来，想要更多雨声", ((TextView) row.findViewById(R.id.suggest_content_tv)).getText().toString());

        row.performClick();
        SuggestDetailActivity detail = Robolectric.buildActivity(SuggestDetailActivity.class,
                shadowOf(mine).getNextStartedActivity()).setup().get();
        RecyclerView images = detail.findViewById(R.id.image_recycler_view);
        // The detail screen must show exactly one image, the photo uploaded above.
        SignedInSession.waitFor(() -> layout(images).getChildCount() == 1);

        // The row's swipe menu item carries its word, and a touch on it deletes the feedback.
        ArrayList<View> delete = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the word. The click goes to the
        // matched view's parent, the menu item itself.
        row.findViewsWithText(delete, "删除", View.FIND_VIEWS_WITH_TEXT);
        ((View) delete.get(0).getParent()).performClick();
        // Success shows up only as this toast, so the latest toast text is polled.
        SignedInSession.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void twoPickedPhotosAreRemovedOneAfterTheOther() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SuggestFeedbackActivity activity = Robolectric.buildActivity(SuggestFeedbackActivity.class).setup().get();
        RecyclerView photos = activity.findViewById(R.id.noScrollGridView);
        // Child 0 of the grid is the add tile.
        layout(photos).getChildAt(0).performClick();
        SignedInSession.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        ArrayList<Uri> picked = new ArrayList<>();
        for (String name : new String[]{"rain.png", "sea.png"}) {
            File photo = new File(activity.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(Uri.fromFile(photo));
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION, picked));

        // The first photo's delete, then the delete of the photo that took its place.
        layout(photos).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_del).performClick();
        // After the first delete, the second photo moves into position 1. The grid is laid out
        // again first, so the holder found there is the shifted one.
        layout(photos).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_del).performClick();
        layout(photos);
        assertEquals(0, activity.selectedPhotos.size());
        // Only the add tile is left, so the grid counts one item while the selection is empty.
        assertEquals(1, photos.getAdapter().getItemCount());
    }

    private static RecyclerView layout(RecyclerView list) {
        // A measure spec of 0 means UNSPECIFIED. Laying the list out at 1080×2000 makes
        // RecyclerView create and bind its visible rows, which it doesn't do on its own here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }
}
