/*
 * Full-screen pager for reviewing a list of photos passed in as JSON, letting the user delete some
 * and hand back the remaining list. onCreate parses the list, inflates one page view and one
 * indicator dot per item, and gives the page list to ImagesPagerAdapter. The adapter loads each
 * image through ImageLoadingManage into a PageImageTarget, which hides that page's spinner once
 * the drawable arrives. Three lists are kept index-aligned, medias, pageViews and dotViews, and
 * deletePage shrinks all three together. Leaving through finishAndNotify posts the shortened list
 * on EventBus only when something was removed.
 */
package britenex.sleep.dynamic.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.widget.StrokeTextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhotoPreviewActivity extends BaseActivity {
    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.btnExit)
    Button mBtnExit;
    @Bind(R.id.btnDel)
    Button mBtnDel;
    @Bind(R.id.btnConfirm)
    Button mBtnConfirm;
    @Bind(R.id.previewLayout)
    RelativeLayout mPreviewLayout;
    @Bind(R.id.dianContainer)
    LinearLayout mDianContainer;
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_text1)
    StrokeTextView mTitleText1;
    @Bind(R.id.title_numbers)
    TextView mTitleNumbers;
    private ImagesPagerAdapter pagerAdapter;
    /**
     * Item count right after the intent is parsed and never changed afterwards; the title shows
     * remaining/original against it, and finishAndNotify compares it with medias.size().
     */
    private int originalCount = 0;
    /**
     * The same list object is handed to ImagesPagerAdapter, so removing a page here is what lowers
     * the adapter's count.
     */
    private List<View> pageViews = new ArrayList<View>();
    /**
     * One indicator dot per page, index-aligned with medias and pageViews; DotPageChangeListener
     * reads this list through the activity.
     */
    List<View> dotViews = new ArrayList<View>();

    List<MediasItem> medias = new ArrayList<MediasItem>();
    /**
     * When true, title_text1 is shown and works as a second delete control.
     */
    private boolean previewMode = false;/*默认false，预览模式为true*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        String str_object;
        // Without extras, medias stays empty and the pager gets no pages; images_lists is read as
        // a JSON array of MediasItem through MediaListType so that Gson builds typed elements.
        if (getIntent() != null && getIntent().getExtras() != null) {
            str_object = getIntent().getExtras().getString("images_lists");
            Gson gson = new Gson();
            List<MediasItem> list = gson.fromJson(str_object, new MediaListType(this).getType());
            medias.addAll(list);
            previewMode = getIntent().getBooleanExtra("images_preview_mode", false);
        }
        originalCount = medias.size();
        if (previewMode) {
            mTitleText1.setVisibility(View.VISIBLE);
        } else {
            mTitleText1.setVisibility(View.GONE);
        }
        // For example, opening with 3 photos shows (3/3).
        mTitleNumbers.setText(getString(R.string.photo_preview) + "(" + medias.size() + "/" + originalCount + ")");
        // One params object is reused for every dot, and each pass sets it to 20 by 20 px with 8
        // px left and right margins before applying it.
        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < medias.size(); i++) {
            pageViews.add(LayoutInflater.from(this).inflate(R.layout.ad_fold_margin, null));

            View dotView = new View(this);
            // The first dot starts highlighted because the pager opens on page 0.
            if (i == 0) {
                dotView.setBackgroundResource(R.drawable.dian_checked);
            } else {
                dotView.setBackgroundResource(R.drawable.dian_normal);
            }
            mDianContainer.addView(dotView);
            dotViews.add(dotView);
            layout.width = 20;
            layout.height = 20;
            layout.setMargins(8, 0, 8, 0);
            dotView.setLayoutParams(layout);
        }
        pagerAdapter = new ImagesPagerAdapter(this, pageViews);
        mViewpager.setAdapter(pagerAdapter);
        mViewpager.addOnPageChangeListener(new DotPageChangeListener(this));

    }

    /**
     * Compares sizes instead of keeping a flag: only deletePage shrinks medias, so a different
     * size means at least one removal; event code 109 carries the remaining list.
     */
    private void finishAndNotify() {
        if (originalCount != medias.size()) {
            //如果有删除过就回调
            EventBus.getDefault().post(new EventBusMessage(109, medias));
        }
        finish();
    }

    /**
     * 多图删除
     */
    private void deletePage(int position) {
        try {
            // With one page left, deleting it empties medias and leaves the screen rather than
            // showing an empty pager; finishAndNotify then sees 0 against an originalCount of at
            // least 1 and posts the empty list.
            if (pagerAdapter.getCount() == 1) {
                medias.remove(0);
                finishAndNotify();
                return;
            }
            // The pager moves before removal so it lands on a surviving page: deleting position 2
            // of 3 steps back to 1, while deleting position 0 of 3 stays at 0, where the former
            // page 1 shifts in.
            if (position == medias.size() - 1) {
                mViewpager.setCurrentItem(position - 1, false);
            } else {
                mViewpager.setCurrentItem(position, false);
            }
            medias.remove(position);
            pageViews.remove(position);
            dotViews.remove(position);
            mDianContainer.removeViewAt(position);
            // This works because getItemPosition returns POSITION_NONE, so the pager drops its
            // pages and rebuilds them from the shrunken lists.
            pagerAdapter.notifyDataSetChanged();
            // The dot now under the current page was drawn as normal, so it is highlighted here.
            dotViews.get(mViewpager.getCurrentItem()).setBackgroundResource(R.drawable.dian_checked);
            // After one deletion from 3, the title reads (2/3).
            mTitleNumbers.setText(getString(R.string.photo_preview) + "(" + medias.size() + "/" + originalCount + ")");
        } catch (Exception e) {
            // A failure during removal is reported through ExCatch, and the screen stays open.
            ExCatch.reportException(e);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @OnClick({R.id.btnExit, R.id.btnDel, R.id.btnConfirm, R.id.title_back, R.id.title_numbers, R.id.title_text1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Exit closes without posting, so deletions made on this screen are not reported to
            // subscribers.
            case R.id.btnExit:
                finish();
                break;
            // Both delete controls act on whichever page is currently showing.
            case R.id.btnDel:
            case R.id.title_text1:
                deletePage(mViewpager.getCurrentItem());
                break;
            case R.id.btnConfirm:
            case R.id.title_back:
            case R.id.title_numbers:
                finishAndNotify();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusMessage messageEntity) {
    }

    /**
     * Subclassing TypeToken records List<MediasItem> as the generic supertype, so getType()
     * returns the full parameterized type Gson needs to build MediasItem elements.
     */
    static class MediaListType extends TypeToken<List<MediasItem>> {
        final PhotoPreviewActivity activity;

        MediaListType(PhotoPreviewActivity photoPreviewActivity) {
            this.activity = photoPreviewActivity;
        }
    }

    static class DotPageChangeListener implements ViewPager.OnPageChangeListener {
        final PhotoPreviewActivity activity;

        DotPageChangeListener(PhotoPreviewActivity photoPreviewActivity) {
            this.activity = photoPreviewActivity;
        }

        public void onPageScrolled(int i, float v, int i1) {
        }

        /**
         * Walks every dot and highlights only the one at index i, so the indicator follows swipes;
         * because it reads activity.dotViews each time, it stays in step after deletions shrink
         * the list.
         */
        public void onPageSelected(int i) {
            int j = 0;
            while (j < this.activity.dotViews.size()) {
                if (j == i) {
                    this.activity.dotViews.get(i).setBackgroundResource(R.drawable.preview_dot_selected);
                } else {
                    this.activity.dotViews.get(j).setBackgroundResource(R.drawable.preview_dot_normal);
                }
                j++;
            }
        }

        public void onPageScrollStateChanged(int i) {
        }
    }

    /**
     * Serves the pageViews list shared with the activity, so its count and pages follow the
     * activity's removals directly.
     */
    static class ImagesPagerAdapter extends PagerAdapter {
        final PhotoPreviewActivity activity;
        private List<View> pageViews;

        public ImagesPagerAdapter(PhotoPreviewActivity photoPreviewActivity, List views) {
            this.activity = photoPreviewActivity;
            this.pageViews = views;
        }

        public int getCount() {
            return this.pageViews.size();
        }

        /**
         * Each time a page is attached, its image is requested again from medias at the same
         * index, which relies on medias and pageViews staying aligned; the view itself is added
         * and returned as the page's key.
         */
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = (ImageView) this.pageViews.get(position).findViewById(R.id.preview_image_iv);
            ProgressBar progress = (ProgressBar) this.pageViews.get(position).findViewById(R.id.preview_image_progress);
            ImageLoadingManage.loadImageIntoTarget(this.activity, this.activity.medias.get(position).mediaPath,
                    new PageImageTarget(this, img, progress));
            container.addView(this.pageViews.get(position));
            return this.pageViews.get(position);
        }

        public void destroyItem(ViewGroup container, int position, Object obj) {
            container.removeView((View) obj);
        }

        /**
         * Pages are keyed by their own view, matching what instantiateItem returns.
         */
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Returning POSITION_NONE for every page makes notifyDataSetChanged discard and re-create
         * all attached pages, which is how deletePage's removals become visible.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Glide target tied to one page's ImageView; it also holds that page's progress bar so it can
     * hide it once the image is shown.
     */
    static class PageImageTarget extends DrawableImageViewTarget {
        final ImagesPagerAdapter adapter;
        final ProgressBar progress;

        PageImageTarget(ImagesPagerAdapter adapter, ImageView imageView, ProgressBar progressBar) {
            super(imageView);
            this.adapter = adapter;
            this.progress = progressBar;
        }

        @Override
        public final void onResourceReady(Drawable resource, Transition<? super Drawable> animation) {
            // super sets the drawable on the ImageView first; the spinner is hidden only here, on
            // success, because no failure callback is overridden.
            super.onResourceReady(resource, animation);
            this.progress.setVisibility(View.GONE);
        }
    }
}
