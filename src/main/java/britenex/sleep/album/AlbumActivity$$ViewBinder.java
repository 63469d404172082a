/*
 * Connects AlbumActivity's four annotated fields to its layout for ButterKnife. bind looks up each
 * required view by id in source, casts it into the matching field and hooks the back button to
 * onViewClicked through AlbumActivity$$ViewBinder$1. unbind clears the same four fields.
 */
package britenex.sleep.album;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One lookup serves both the back-button field and its click listener. findRequiredView
        // throws if the id is missing from the layout, so every id bound here must exist in
        // activity_album.
        View view = (View) finder.findRequiredView(source, R.id.mTitleBack, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = (ImageView) finder.castView(view, R.id.mTitleBack, "field 'mTitleBack'");
        view.setOnClickListener(new AlbumActivity$$ViewBinder$1(this, target));
        target.mTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.mTitleName, "field 'mTitleName'"), R.id.mTitleName, "field 'mTitleName'");
        target.mIndicator = (ScrollIndicatorView) finder.castView((View) finder.findRequiredView(source, R.id.mIndicator, "field 'mIndicator'"), R.id.mIndicator, "field 'mIndicator'");
        target.mViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'"), R.id.mViewPager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields leaves the activity holding no references to its views once
        // ButterKnife.unbind runs in onDestroy.
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mIndicator = null;
        target.mViewPager = null;
    }
}
