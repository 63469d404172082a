/*
 * Connects DynamicMessageActivity's view fields to the views found in source and hooks up its
 * clicks. bind looks up each view by id, casts it to the field's type and stores it on the target.
 * The titleBack and mUserHome views also get their own listener, $1 and $2, and both of them call
 * onViewClicked. unbind sets the same nine fields back to null.
 */
package britenex.sleep.dynamic.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.shizhefei.view.indicator.ScrollIndicatorView;

public class DynamicMessageActivity$$ViewBinder<T extends DynamicMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    Object boundView;
    // findRequiredView throws if no view has the id, and it puts the description text in the
    // message; castView does the same when the view is not of the field's type. The raw result
    // stays in view so that the listener can be set on it afterwards.
    Object view=finder.findRequiredView(source, 2131297194, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = (ImageView)finder.castView((View)view, 2131297194, "field 'titleBack'");
    ((View)view).setOnClickListener(new DynamicMessageActivity$$ViewBinder$1(this, target));

    boundView = finder.findRequiredView(source, 2131297201, "field 'titleName'");
    target.titleName = (TextView)finder.castView((View)boundView, 2131297201, "field 'titleName'");
    boundView = finder.findRequiredView(source, 2131297197, "field 'titleImg1'");
    target.titleImg1 = (ImageView)finder.castView((View)boundView, 2131297197, "field 'titleImg1'");
    boundView = finder.findRequiredView(source, 2131297198, "field 'titleImg2'");
    target.titleImg2 = (ImageView)finder.castView((View)boundView, 2131297198, "field 'titleImg2'");
    boundView = finder.findRequiredView(source, 2131297204, "field 'titleText1'");
    target.titleText1 = (TextView)finder.castView((View)boundView, 2131297204, "field 'titleText1'");
    boundView = finder.findRequiredView(source, 2131297205, "field 'titleView'");
    // titleView is a plain View field, so it is assigned directly without castView.
    target.titleView = (View)boundView;
    boundView = finder.findRequiredView(source, 2131296476, "field 'mIndicator'");
    target.mIndicator = (ScrollIndicatorView)finder.castView((View)boundView, 2131296476, "field 'mIndicator'");
    boundView = finder.findRequiredView(source, 2131296480, "field 'mViewPager'");
    target.mViewPager = (ViewPager)finder.castView((View)boundView, 2131296480, "field 'mViewPager'");
    view=finder.findRequiredView(source, 2131296479, "field 'mUserHome' and method 'onViewClicked'");
    target.mUserHome = (TextView)finder.castView((View)view, 2131296479, "field 'mUserHome'");
    ((View)view).setOnClickListener(new DynamicMessageActivity$$ViewBinder$2(this, target));
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared here. The click listeners stay on the views and keep their
    // references to the target.
    target.titleBack = null;
    target.titleName = null;
    target.titleImg1 = null;
    target.titleImg2 = null;
    target.titleText1 = null;
    target.titleView = null;
    target.mIndicator = null;
    target.mViewPager = null;
    target.mUserHome = null;
  }
}
