/*
 * Binds AlbumActivity's six title-bar fields through ButterKnife's Finder and clears them again on
 * unbind. Each findRequiredView call fails with the quoted field name if the view is absent, and
 * the same six fields are nulled in unbind.
 */
package britenex.sleep.talk.publish;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class AlbumActivity$$ViewBinder<T extends AlbumActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up in source, then cast to the field's declared type; the quoted text
   * names the field in the error raised when the lookup fails.
   */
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
    // mTitleView is declared as a plain View, so no cast step is needed.
    view = finder.findRequiredView(source, 2131297205, "field 'mTitleView'");
    target.mTitleView = view;
  }

  /**
   * Nulls the same six fields that bind sets, so the activity holds no view references after
   * ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mTitleView = null;
  }
}
