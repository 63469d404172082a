/*
 * Finds each title-bar view of an ImageGridActivity in the given source, casts it to its field's
 * type and stores it on the target, then clears the same fields in unbind. bind has to run before
 * the activity touches these fields. Because findRequiredView is used, a view that is not found
 * makes bind fail instead of leaving its field null.
 */
package britenex.sleep.talk.publish;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class ImageGridActivity$$ViewBinder<T extends ImageGridActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297194, "field 'mTitleBack'");
    target.mTitleBack = finder.castView(view, 2131297194, "field 'mTitleBack'");
    view = finder.findRequiredView(source, 2131297201, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, 2131297201, "field 'mTitleName'");
    view = finder.findRequiredView(source, 2131297197, "field 'mTitleImg1'");
    target.mTitleImg1 = finder.castView(view, 2131297197, "field 'mTitleImg1'");
    view = finder.findRequiredView(source, 2131297198, "field 'mTitleImg2'");
    target.mTitleImg2 = finder.castView(view, 2131297198, "field 'mTitleImg2'");
    view = finder.findRequiredView(source, 2131297204, "field 'mTitleText1'");
    target.mTitleText1 = finder.castView(view, 2131297204, "field 'mTitleText1'");
    // mTitleView is a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, 2131297205, "field 'mTitleView'");
    target.mTitleView = view;
  }

  @Override public void unbind(T target) {
    // unbind nulls all six fields that bind set, so the target no longer holds on to the views.
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mTitleView = null;
  }
}
