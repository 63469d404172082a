/*
 * Shows a horizontal, one-page-at-a-time gallery of the image paths passed in the launch intent,
 * starting at a given index, and reports back which page the user ended on. A PagerSnapHelper
 * subclass writes the snapped page into currentPosition whenever it picks a fling target or a
 * settled snap view. onSaveInstanceState stores that page and onCreate restores it. The
 * shared-element enter transition is postponed in onCreate and started from the adapter once Glide
 * has an image ready. On back, the shared element is remapped to the current page's image, and
 * finishAfterTransition puts the page into the result intent; tapping a loaded photo acts as back.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.SharedElementCallback;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.talk.photoview.PhotoViewAttach;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.common.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImagePagerNoLoadingActivity extends BaseActivity {
    public static final  String           TAG                   = ImagePagerNoLoadingActivity.class.getSimpleName();
    private static final String           STATE_POSITION_KEY    = "STATE_POSITION";
    public static final  String           EXTRA_IMAGE_INDEX     = "image_index";
    public static final  String           EXTRA_IMAGE_URLS      = "image_urls";
    public static final  String           EXTRA_IMAGE_URLS_TYPE = "image_urls_type";
    public static final  String           EXTRA_CURRENT_POSITION                = "IMG_CURRENT_POSITION";
    public               int              imageUrlsType;
    private              RecyclerView     recyclerView;
    private              ImgAdapter       adapter;
    private              PagerSnapHelper  snapHelper;
    /**
     * Launch index from EXTRA_IMAGE_INDEX, fixed after onCreate; compared with currentPosition to
     * choose the result value and whether to remap the shared element.
     */
    private              int              initialPosition;
    /**
     * Page now shown, kept up to date by the snap helper callbacks and saved across recreation.
     */
    private              int              currentPosition;


    @Override
    public void finishAfterTransition() {
        // Example: opened at index 2 and swiped to 4 returns 4; swiped back to 2 returns -1.
        Intent data = new Intent();
        // -1 tells the caller that the shown page did not change
        if (initialPosition == currentPosition) {
            data.putExtra(EXTRA_CURRENT_POSITION, -1);
        } else {
            data.putExtra(EXTRA_CURRENT_POSITION, currentPosition);
        }
        // The result has to be set before super finishes the activity, or the caller never
        // receives it.
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // When the page is unchanged, the mapping from the opening transition is left alone.
        if (initialPosition != currentPosition) {
            LogUtils.d(TAG, "onBackPressed:" + initialPosition + "-currentPosition:" + currentPosition);
            // Looks up the image view of the currently shown item in recyclerView so it can act as
            // the return shared element.
            View sharedView = adapter.getViewByPosition(recyclerView, currentPosition, R.id.image);
            // Map the shared element to the image of the page now shown
            ActivityCompat.setEnterSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    // Both collections are emptied first so the current page's image is the only
                    // shared element.
                    names.clear();
                    sharedElements.clear();
                    names.add(ViewCompat.getTransitionName(sharedView));
                    sharedElements.put(ViewCompat.getTransitionName(sharedView), sharedView);
                }
            });
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager_no_loading);
        // The enter animation waits until an image has been loaded; ImgAdapter starts it from
        // Glide's ready callback.
        postponeEnterTransition();
        // A missing extra opens the first image.
        initialPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        currentPosition = initialPosition;
        ArrayList<String> imagePaths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URLS);
        imageUrlsType = getIntent().getIntExtra(EXTRA_IMAGE_URLS_TYPE,0);

        recyclerView = findViewById(R.id.pager);
        // Both overrides record the page the snap lands on: a fling calls findTargetSnapPosition,
        // and a settled scroll calls findSnapView.
        snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                currentPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                LogUtils.d(TAG, "findTargetSnapPosition:" + currentPosition + "--" + initialPosition);
                return currentPosition;
            }

            @Override
            public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                View snapView = super.findSnapView(layoutManager);
                if (snapView != null) {
                    // Reading the position from the centred view keeps currentPosition right after
                    // slow drags that end without a fling.
                    currentPosition = layoutManager.getPosition(snapView);
                }
                return snapView;
            }
        };

        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new ImgAdapter(imagePaths);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The pager starts at the launch index, or at the page taken from saved state below.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt(STATE_POSITION_KEY);
        }
        // Jumps straight to the page without animating, so the opening image is the one shown.
        recyclerView.scrollToPosition(currentPosition);

    }

    /**
     * Binds each path to one full-width page with its own zoom handler and a position indicator;
     * photoViewAttach is replaced on every successful load.
     */
    class ImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        private PhotoViewAttach photoViewAttach;
        public ImgAdapter(ArrayList<String> imagePaths) {
            super(R.layout.image_pager_no_loading_layout, imagePaths);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String path) {
            LogUtils.d(TAG, "convert:" + path);
            ImageView imageView = (ImageView) helper.getView(R.id.image);
            TextView indicator = helper.getView(R.id.indicator);
            // Passes a 1-based position and the item count to the indicator format; the third of
            // five images passes 3 and 5.
            indicator.setText(getString(
                    R.string.viewpager_indicator,
                    helper.getLayoutPosition() + 1, getItemCount()));
            Glide.with(mContext)
                    .load(path)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself on the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The zoom handler is attached only after the drawable has arrived,
                            // and update() refreshes it for the new image.
                            photoViewAttach = new PhotoViewAttach(imageView);
                            photoViewAttach.setOnPhotoTapListener(new PhotoViewAttach.OnPhotoTapListener() {
                                @Override
                                public void onPhotoTap(View view, float x, float y) {
                                    // Goes through onBackPressed so a changed page still gets its
                                    // shared element remapped.
                                    onBackPressed();
                                }
                            });
                            startPostponedEnterTransition();
                            photoViewAttach.update();
                            // Returning false lets Glide set the drawable into imageView as usual.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the shown page so a recreated activity reopens on it instead of the launch index.
        outState.putInt(STATE_POSITION_KEY, currentPosition);
        super.onSaveInstanceState(outState);
    }

}
