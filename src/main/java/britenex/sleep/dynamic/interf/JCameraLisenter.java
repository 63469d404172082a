/*
 * Camera result callbacks: photo taken, video path with first frame, preview, cancel.
 */
package britenex.sleep.dynamic.interf;

import android.graphics.Bitmap;

public interface JCameraLisenter {

    void onPhotoTaken(Bitmap photo);

    void onVideoTaken(String url, Bitmap firstFrame);

    void onPhotoPreview(Bitmap bitmap);

    void onCameraCancel();
}
