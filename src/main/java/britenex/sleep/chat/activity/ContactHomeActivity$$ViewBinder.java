/*
 * ButterKnife view binder for ContactHomeActivity. bind finds each required view in source by id
 * and casts it into the activity field. Four views (back, first image, first text, name) also get
 * a click listener that forwards to onViewClicked. unbind sets the same ten fields to null so the
 * activity stops holding the views.
 */
package britenex.sleep.chat.activity;

import android.view.View;

import britenex.sleep.R;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ContactHomeActivity$$ViewBinder<T extends ContactHomeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for views that need both a field and a click listener.
        View view;
        // The description string names the field and method in the error ButterKnife raises when
        // the view is missing from the layout.
        view = finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onViewClicked'");
        target.mTitleBack = finder.castView(view, R.id.title_back, "field 'mTitleBack'");
        // DebouncingOnClickListener ignores a second click that comes before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1' and method 'onViewClicked'");
        target.mTitleImg1 = finder.castView(view, R.id.title_img1, "field 'mTitleImg1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1' and method 'onViewClicked'");
        target.mTitleText1 = finder.castView(view, R.id.title_text1, "field 'mTitleText1'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // mTitleView and mIndicatorLine are plain View fields, so no cast is needed.
        target.mTitleView = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'"), R.id.view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName' and method 'onViewClicked'");
        target.mTitleName = finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // title_img2 is bound to a field only and gets no click listener.
        target.mTitleImg2 = finder.castView(finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2'"), R.id.title_img2, "field 'mTitleImg2'");
        target.mAppTitleLayout = finder.castView(finder.findRequiredView(source, R.id.app_title_layout, "field 'mAppTitleLayout'"), R.id.app_title_layout, "field 'mAppTitleLayout'");
        target.mTitleIndicator = finder.castView(finder.findRequiredView(source, R.id.title_indicator, "field 'mTitleIndicator'"), R.id.title_indicator, "field 'mTitleIndicator'");
        target.mIndicatorLine = finder.findRequiredView(source, R.id.indicator_line, "field 'mIndicatorLine'");
    }

    @Override
    public void unbind(T target) {
        // Each field assigned in bind must be cleared here, or the activity keeps references to
        // the views.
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
