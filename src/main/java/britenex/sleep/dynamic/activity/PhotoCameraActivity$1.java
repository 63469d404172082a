package britenex.sleep.dynamic.activity;

import android.view.View;

import britenex.sleep.gc.interf.GCPermissionCall;

class PhotoCameraActivity$1 implements GCPermissionCall {
  final PhotoCameraActivity activity;

  PhotoCameraActivity$1(PhotoCameraActivity photoCameraActivity) {
    this.activity = photoCameraActivity;
  }

  @Override
  public final void onPermissionResult(boolean isGranted) {
    if (isGranted) {
      activity.setupFragments();
      activity.cameraGranted = true;
    } else {
      activity.mTitleLayout.setVisibility(View.VISIBLE);
      activity.cameraGranted = false;
    }
  }
}
