package britenex.sleep.dynamic.activity;

import androidx.viewpager.widget.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.manage.ImageLoadingManage;

import java.util.List;

/**
 * Pager over the activity's own pageViews list, not a copy, so removals in deletePage change
 * getCount directly.
 */
class PhotoPreviewActivity$ImagesPagerAdapter extends PagerAdapter {
    final PhotoPreviewActivity activity;
    private List<View> pageViews;

    public PhotoPreviewActivity$ImagesPagerAdapter(PhotoPreviewActivity photoPreviewActivity, List views) {
        this.activity = photoPreviewActivity;
        this.pageViews = views;
    }

    public int getCount() {
        return this.pageViews.size();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        // Looks up the image and progress views inside this page's inflated layout.
        ImageView img = (ImageView) ((View) this.pageViews.get(position)).findViewById(2131296694);
        ProgressBar progress = (ProgressBar) ((View) this.pageViews.get(position)).findViewById(2131296695);
        // The image comes from medias at the same position, so medias and pageViews must have
        // equal length and order. Each instantiation starts a new load.
        ImageLoadingManage.loadImageIntoTarget(this.activity, ((MediasItem) this.activity.medias.get(position)).mediaPath,
                new PhotoPreviewActivity$ImagesPagerAdapter$1(this, img, progress));
        container.addView((View) this.pageViews.get(position));
        return this.pageViews.get(position);
    }

    public void destroyItem(ViewGroup container, int position, Object obj) {
        container.removeView((View) obj);
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        // Matches by identity because instantiateItem returns the page view itself.
        return arg0 == arg1;
    }

    public int getItemPosition(Object object) {
        // The same value for every object makes notifyDataSetChanged recreate all pages instead of
        // keeping stale positions after a deletion.
        return -2;
    }
}
