/*
 * Opens the full-screen image pager at a chosen index through a lazily created singleton. Both
 * previewImages overloads build the same Intent, carrying the index and a copy of the URL list.
 * They differ only in how the pager starts: for a result, with a new task from a non-activity
 * context, or with a shared-element transition.
 */
package britenex.sleep.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;

import java.util.ArrayList;
import java.util.List;

import britenex.sleep.activity.ImagePagerNoLoadingActivity;

/**
 * 查看大图
 */
public class UtilInstance {

    private static UtilInstance instance;

    /**
     * synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized UtilInstance getInstance() {
        if (instance == null) {
            instance = new UtilInstance();
        }
        return instance;
    }

    /**
     * 从第index张开始查看大图；context是Activity时按requestCode等结果返回
     */
    public void previewImages(Context context, int index, List<String> urls, int requestCode) {
        Intent intent = createIntent(context, index, urls);
        // Only an Activity can start for a result; other contexts need FLAG_ACTIVITY_NEW_TASK and
        // get no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 从第index张开始查看大图，点中的缩略图sharedView作为共享元素过渡
     */
    public void previewImages(Activity activity, int index, List<String> urls, int requestCode, View sharedView) {
        Intent intent = createIntent(activity, index, urls);
        String transitionName = ViewCompat.getTransitionName(sharedView);
        // A view without a transition name cannot be shared, so the pager opens without the
        // animation.
        if (transitionName == null) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, transitionName);
        activity.startActivityForResult(intent, requestCode, options.toBundle());
    }

    private Intent createIntent(Context context, int index, List<String> urls) {
        Intent intent = new Intent(context, ImagePagerNoLoadingActivity.class);
        intent.putExtra(ImagePagerNoLoadingActivity.EXTRA_IMAGE_INDEX, index);
        // Copies urls into an ArrayList, the type putStringArrayListExtra requires.
        intent.putStringArrayListExtra(ImagePagerNoLoadingActivity.EXTRA_IMAGE_URLS, new ArrayList<>(urls));
        return intent;
    }
}
