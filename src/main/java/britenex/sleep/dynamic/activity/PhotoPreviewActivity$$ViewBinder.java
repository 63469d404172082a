/*
 * Connects PhotoPreviewActivity's annotated fields to the views in its layout and wires their
 * click handling. bind looks up each required view by resource id, casts it to the field's type
 * and stores it on the activity. Six of those views also get their own listener object, and every
 * one of them calls onViewClicked. unbind clears the same nine fields so the activity no longer
 * holds the views once it is released.
 */
package britenex.sleep.dynamic.activity;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.widget.StrokeTextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class PhotoPreviewActivity$$ViewBinder<T extends PhotoPreviewActivity> implements ViewBinder<T> {
  public PhotoPreviewActivity$$ViewBinder() {
  }

  /**
   * findRequiredView and castView put the given description into their error when an id is missing
   * or the view has the wrong type, so a layout lacking any of these views stops binding at that
   * point; the description strings exist only for those messages.
   */
  public void bind(Finder finder, final T target, Object source) {
    target.mViewpager = (ViewPager)finder.castView((View)finder.findRequiredView(source, 2131297254, "field \'mViewpager\'"), 2131297254, "field \'mViewpager\'");
    // The view found here is both stored in the field and given a listener, so each clickable view
    // is looked up once; the listener classes differ, but every one routes to the same
    // onViewClicked, which branches on the view id.
    View view = (View)finder.findRequiredView(source, 2131296950, "field \'mBtnExit\' and method \'onViewClicked\'");
    target.mBtnExit = (Button)finder.castView(view, 2131296950, "field \'mBtnExit\'");
    view.setOnClickListener(new PhotoPreviewActivity$$ViewBinder$1(this, target));
    view = (View)finder.findRequiredView(source, 2131296948, "field \'mBtnDel\' and method \'onViewClicked\'");
    target.mBtnDel = (Button)finder.castView(view, 2131296948, "field \'mBtnDel\'");
    view.setOnClickListener(new PhotoPreviewActivity$$ViewBinder$2(this, target));
    view = (View)finder.findRequiredView(source, 2131296947, "field \'mBtnConfirm\' and method \'onViewClicked\'");
    target.mBtnConfirm = (Button)finder.castView(view, 2131296947, "field \'mBtnConfirm\'");
    view.setOnClickListener(new PhotoPreviewActivity$$ViewBinder$3(this, target));
    target.mPreviewLayout = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, 2131296951, "field \'mPreviewLayout\'"), 2131296951, "field \'mPreviewLayout\'");
    target.mDianContainer = (LinearLayout)finder.castView((View)finder.findRequiredView(source, 2131296949, "field \'mDianContainer\'"), 2131296949, "field \'mDianContainer\'");
    view = (View)finder.findRequiredView(source, 2131297194, "field \'mTitleBack\' and method \'onViewClicked\'");
    target.mTitleBack = (ImageView)finder.castView(view, 2131297194, "field \'mTitleBack\'");
    view.setOnClickListener(new PhotoPreviewActivity$$ViewBinder$4(this, target));
    view = (View)finder.findRequiredView(source, 2131297202, "field \'mTitleNumbers\' and method \'onViewClicked\'");
    target.mTitleNumbers = (TextView)finder.castView(view, 2131297202, "field \'mTitleNumbers\'");
    view.setOnClickListener(new PhotoPreviewActivity$$ViewBinder$5(this, target));
    view = (View)finder.findRequiredView(source, 2131297204, "field \'mTitleText1\' and method \'onViewClicked\'");
    target.mTitleText1 = (StrokeTextView)finder.castView(view, 2131297204, "field \'mTitleText1\'");
    view.setOnClickListener(new PhotoPreviewActivity$$ViewBinder$6(this, target));
  }

  /**
   * Only the fields are set to null; the click listeners attached in bind stay on their views.
   */
  public void unbind(T target) {
    target.mViewpager = null;
    target.mBtnExit = null;
    target.mBtnDel = null;
    target.mBtnConfirm = null;
    target.mPreviewLayout = null;
    target.mDianContainer = null;
    target.mTitleBack = null;
    target.mTitleNumbers = null;
    target.mTitleText1 = null;
  }
}
