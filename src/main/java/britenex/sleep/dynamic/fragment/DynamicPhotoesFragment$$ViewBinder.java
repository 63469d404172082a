/*
 * Assigns DynamicPhotoesFragment's title, button and three recycler view fields from the views
 * found under fixed resource ids. It also attaches click listeners that send both the back view
 * and the send view to onViewClicked. findRequiredView fails with the given description when a
 * view is missing, so the layout must contain every id.
 */
package britenex.sleep.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class DynamicPhotoesFragment$$ViewBinder<T extends britenex.sleep.dynamic.fragment.DynamicPhotoesFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296943, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, 2131296943, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, 2131297201, "field 'mTitleBtn'");
    target.mTitleBtn = finder.castView(view, 2131297201, "field 'mTitleBtn'");
    // The back view gets its own listener instance; both listeners call the same onViewClicked,
    // which branches on the view id.
    view = finder.findRequiredView(source, 2131297194, "field 'mtitleBack' and method 'onViewClicked'");
    target.mtitleBack = finder.castView(view, 2131297194, "field 'mtitleBack'");
    view.setOnClickListener(new DynamicPhotoesFragment$$ViewBinder$1(this, target));
    view = finder.findRequiredView(source, 2131296937, "field 'mConfirmBtn' and method 'onViewClicked'");
    target.mConfirmBtn = finder.castView(view, 2131296937, "field 'mConfirmBtn'");
    // A second, separate listener serves the send view.
    view.setOnClickListener(new DynamicPhotoesFragment$$ViewBinder$2(this, target));
    view = finder.findRequiredView(source, 2131296940, "field 'mAllPhotoRecycler'");
    target.mAllPhotoRecycler = finder.castView(view, 2131296940, "field 'mAllPhotoRecycler'");
    view = finder.findRequiredView(source, 2131296941, "field 'mFileRecycler'");
    target.mFileRecycler = finder.castView(view, 2131296941, "field 'mFileRecycler'");
    view = finder.findRequiredView(source, 2131296942, "field 'mChildRecycler'");
    target.mChildRecycler = finder.castView(view, 2131296942, "field 'mChildRecycler'");
  }

  /**
   * Nulls every field that bind assigned; the listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mTitleBtn = null;
    target.mtitleBack = null;
    target.mConfirmBtn = null;
    target.mAllPhotoRecycler = null;
    target.mFileRecycler = null;
    target.mChildRecycler = null;
  }
}
