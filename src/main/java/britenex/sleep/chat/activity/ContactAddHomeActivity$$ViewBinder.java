/*
 * Connects ContactAddHomeActivity's view fields to its layout using ButterKnife. bind looks up
 * each view by id in the source, casts it to the field's type and stores it on the target. The
 * back, title image and title text views each get a debouncing click listener that forwards to the
 * target's onViewClicked. unbind nulls every field that bind set.
 */
package britenex.sleep.chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class ContactAddHomeActivity$$ViewBinder<T extends ContactAddHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws when an id is missing from the source, and the description string
     * names the field and method in the error.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
        // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick. All
        // three listeners share onViewClicked, which decides what to do from the clicked view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1' and method 'onViewClicked'");
        target.mTitleImg1 = finder.castView(view, R.id.title_img1, "field 'mTitleImg1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1' and method 'onViewClicked'");
        target.mTitleText1 = finder.castView(view, R.id.title_text1, "field 'mTitleText1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // No cast is needed here because the field's type is plain View.
        target.mTitleView = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.contact_add_view_pager, "field 'mViewPager'"), R.id.contact_add_view_pager, "field 'mViewPager'");
        target.mTitleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'"), R.id.title_name, "field 'mTitleName'");
        target.mTitleImg2 = finder.castView(finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2'"), R.id.title_img2, "field 'mTitleImg2'");
        target.mAppTitleLayout = finder.castView(finder.findRequiredView(source, R.id.app_title_layout, "field 'mAppTitleLayout'"), R.id.app_title_layout, "field 'mAppTitleLayout'");
        target.mTitleIndicator = finder.castView(finder.findRequiredView(source, R.id.title_indicator, "field 'mTitleIndicator'"), R.id.title_indicator, "field 'mTitleIndicator'");
        target.mIndicatorLine = finder.findRequiredView(source, R.id.indicator_line, "field 'mIndicatorLine'");
    }

    /**
     * Clears the same fields bind set, so the activity holds no views after unbinding.
     */
    @Override public void unbind(T target) {
        target.mTitleBack = null;
        target.mTitleImg1 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
        target.mViewPager = null;
        target.mTitleName = null;
        target.mTitleImg2 = null;
        target.mAppTitleLayout = null;
        target.mTitleIndicator = null;
        target.mIndicatorLine = null;
    }
}
