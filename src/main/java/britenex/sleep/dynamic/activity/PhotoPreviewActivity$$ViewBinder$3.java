/*
 * Forwards a debounced click on the view bound to mBtnConfirm to
 * PhotoPreviewActivity.onViewClicked, which leaves through finishAndNotify and so posts the list
 * if anything was deleted.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhotoPreviewActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final PhotoPreviewActivity$$ViewBinder binder;
  final PhotoPreviewActivity target;

  PhotoPreviewActivity$$ViewBinder$3(PhotoPreviewActivity$$ViewBinder binder, PhotoPreviewActivity photoPreviewActivity) {
    this.binder = binder;
    this.target = photoPreviewActivity;
  }

  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
