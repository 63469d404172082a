/*
 * Forwards a debounced click on the view bound to mBtnExit to PhotoPreviewActivity.onViewClicked,
 * whose switch on the view id closes the screen without posting any deletion message.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhotoPreviewActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final PhotoPreviewActivity$$ViewBinder binder;
  final PhotoPreviewActivity target;

  PhotoPreviewActivity$$ViewBinder$1(PhotoPreviewActivity$$ViewBinder binder, PhotoPreviewActivity photoPreviewActivity) {
    this.binder = binder;
    this.target = photoPreviewActivity;
  }

  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
