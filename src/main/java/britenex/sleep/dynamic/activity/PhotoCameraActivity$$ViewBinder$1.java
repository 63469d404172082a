/*
 * Click listener for the view bound to titleBack in PhotoCameraActivity. Once the debouncing base
 * class lets a click through to doClick, it passes the clicked view to onViewClicked.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PhotoCameraActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final PhotoCameraActivity$$ViewBinder binder;
  final PhotoCameraActivity target;

  PhotoCameraActivity$$ViewBinder$1(PhotoCameraActivity$$ViewBinder binder, PhotoCameraActivity activity) {
    this.binder = binder;
    this.target = activity;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
