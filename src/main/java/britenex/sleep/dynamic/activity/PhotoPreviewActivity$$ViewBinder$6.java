/*
 * Forwards a debounced click on the view bound to mTitleText1 to
 * PhotoPreviewActivity.onViewClicked, whose switch on the view id deletes the page currently shown
 * in the pager.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhotoPreviewActivity$$ViewBinder$6 extends DebouncingOnClickListener {
  final PhotoPreviewActivity$$ViewBinder binder;
  final PhotoPreviewActivity target;

  PhotoPreviewActivity$$ViewBinder$6(PhotoPreviewActivity$$ViewBinder binder, PhotoPreviewActivity photoPreviewActivity) {
    this.binder = binder;
    this.target = photoPreviewActivity;
  }

  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
