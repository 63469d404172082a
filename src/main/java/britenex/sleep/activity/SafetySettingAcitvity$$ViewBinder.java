/*
 * Connects the security settings screen's fields to views in its layout, routes taps on five of
 * those views to the screen's onClick, and clears the fields again on unbind. bind runs once,
 * after the content view is set. It looks up each id in source and casts the view to the field's
 * type. unbind nulls the same twelve fields so the screen keeps no views after teardown. The
 * quoted field and method names only describe the member in the exception raised when a view is
 * missing or has the wrong type.
 */
package britenex.sleep.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class SafetySettingAcitvity$$ViewBinder<T extends SafetySettingAcitvity> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // One local is reused for every clickable view, because the same found view is needed both
        // for the cast and for attaching the listener.
        View view;
        // findRequiredView throws instead of returning null, so a layout without title_back fails
        // here at bind time rather than later on first use.
        view = (View) finder.findRequiredView(source, R.id.title_back, "field 'mTitleBack' and method 'onClick'");
        target.mTitleBack = (ImageView) finder.castView(view, R.id.title_back, "field 'mTitleBack'");
        // The debouncing listener drops taps that arrive before clicking is re-enabled on the main
        // thread, so a quick double tap does not call onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All five listeners call the same target.onClick, which tells them apart by view
                // id.
                target.onClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleName' and method 'onClick'");
        target.mTitleName = (TextView) finder.castView(view, R.id.title_name, "field 'mTitleName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are looked up and cast in one step and get no listener.
        target.mTitleImg1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img1, "field 'mTitleImg1'"), R.id.title_img1, "field 'mTitleImg1'");
        target.mTitleImg2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.title_img2, "field 'mTitleImg2'"), R.id.title_img2, "field 'mTitleImg2'");
        target.mTitleText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_text1, "field 'mTitleText1'"), R.id.title_text1, "field 'mTitleText1'");
        // mTitleView is declared as a plain View, so the found view is assigned without a cast.
        target.mTitleView = (View) finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
        view = (View) finder.findRequiredView(source, R.id.user_mobile_layout, "field 'mUserMobileLayout' and method 'onClick'");
        target.mUserMobileLayout = (LinearLayout) finder.castView(view, R.id.user_mobile_layout, "field 'mUserMobileLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mStatusMobileTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status_mobile_tv, "field 'mStatusMobileTv'"), R.id.status_mobile_tv, "field 'mStatusMobileTv'");
        view = (View) finder.findRequiredView(source, R.id.user_celebrity_layout, "field 'mUserCelebrityLayout' and method 'onClick'");
        target.mUserCelebrityLayout = (LinearLayout) finder.castView(view, R.id.user_celebrity_layout, "field 'mUserCelebrityLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mStatusCelebrityTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status_celebrity_tv, "field 'mStatusCelebrityTv'"), R.id.status_celebrity_tv, "field 'mStatusCelebrityTv'");
        view = (View) finder.findRequiredView(source, R.id.authentication_layout, "field 'mAuthenticationLayout' and method 'onClick'");
        target.mAuthenticationLayout = (LinearLayout) finder.castView(view, R.id.authentication_layout, "field 'mAuthenticationLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mStatusAuthenticationTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.status_authentication_tv, "field 'mStatusAuthenticationTv'"), R.id.status_authentication_tv, "field 'mStatusAuthenticationTv'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same fields bind filled; it runs from the screen's onDestroy.
        target.mTitleBack = null;
        target.mTitleName = null;
        target.mTitleImg1 = null;
        target.mTitleImg2 = null;
        target.mTitleText1 = null;
        target.mTitleView = null;
        target.mUserMobileLayout = null;
        target.mStatusMobileTv = null;
        target.mUserCelebrityLayout = null;
        target.mStatusCelebrityTv = null;
        target.mAuthenticationLayout = null;
        target.mStatusAuthenticationTv = null;
    }
}
