/*
 * Connects PhotoCameraActivity's nine view fields to the views found in source and installs its
 * click handling. Each view is found by id, checked against the field's type by castView and
 * stored on the target. titleBack, mPhotoesBtn and mCameraBtn each get their own listener, $1, $2
 * and $3, and all three call onViewClicked, where the view id picks the action. unbind returns the
 * nine fields to null.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PhotoCameraActivity$$ViewBinder<T extends PhotoCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    Object boundView;
    // The same id goes to both findRequiredView and castView, so a failure in either one names
    // this field. view keeps the found object for setOnClickListener.
    Object view=finder.findRequiredView(source, 2131297194, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = (ImageView)finder.castView((View)view, 2131297194, "field 'titleBack'");
    ((View)view).setOnClickListener(new PhotoCameraActivity$$ViewBinder$1(this, target));
    boundView = finder.findRequiredView(source, 2131297201, "field 'titleName'");
    target.titleName = (TextView)finder.castView((View)boundView, 2131297201, "field 'titleName'");
    boundView = finder.findRequiredView(source, 2131297197, "field 'titleImg1'");
    target.titleImg1 = (ImageView)finder.castView((View)boundView, 2131297197, "field 'titleImg1'");
    boundView = finder.findRequiredView(source, 2131297198, "field 'titleImg2'");
    target.titleImg2 = (ImageView)finder.castView((View)boundView, 2131297198, "field 'titleImg2'");
    boundView = finder.findRequiredView(source, 2131297204, "field 'titleText1'");
    target.titleText1 = (TextView)finder.castView((View)boundView, 2131297204, "field 'titleText1'");
    boundView = finder.findRequiredView(source, 2131297200, "field 'mTitleLayout'");
    target.mTitleLayout = (RelativeLayout)finder.castView((View)boundView, 2131297200, "field 'mTitleLayout'");
    // mPhotoesBtn and mCameraBtn follow the same steps as titleBack: they are found, cast, and
    // then given a listener that routes to onViewClicked.
    view=finder.findRequiredView(source, 2131296939, "field 'mPhotoesBtn' and method 'onViewClicked'");
    target.mPhotoesBtn = (TextView)finder.castView((View)view, 2131296939, "field 'mPhotoesBtn'");
    ((View)view).setOnClickListener(new PhotoCameraActivity$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, 2131296936, "field 'mCameraBtn' and method 'onViewClicked'");
    target.mCameraBtn = (TextView) finder.castView((View) view, 2131296936, "field 'mCameraBtn'");
    ((View) view).setOnClickListener(new PhotoCameraActivity$$ViewBinder$3(this, target));
    boundView = finder.findRequiredView(source, 2131296935, "field 'mBottomLayout'");
    target.mBottomLayout = (LinearLayout) finder.castView((View) boundView, 2131296935, "field 'mBottomLayout'");
  }

  @Override
  public void unbind(T target) {
    // Listeners set in bind remain on the views; only the field references are dropped.
    target.titleBack = null;
    target.titleName = null;
    target.titleImg1 = null;
    target.titleImg2 = null;
    target.titleText1 = null;
    target.mTitleLayout = null;
    target.mPhotoesBtn = null;
    target.mCameraBtn = null;
    target.mBottomLayout = null;
  }
}
