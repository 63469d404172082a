/*
 * Handles the camera-permission result. On grant it reserves a timestamped JPEG path in the shared
 * GCMedia.imagePath and launches the system camera to write the photo there. It picks request code
 * 15 (crop next) or 11 (compress and deliver). GCMedia.onActivityResult reads imagePath back, so
 * the path must be set before launch.
 */
package britenex.sleep.gc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.gc.interf.GCPermissionCall;
import britenex.sleep.utils.PathUtil;

import java.io.File;

class CameraPermissionCallback implements GCPermissionCall {
  final GCMedia media;
  final Activity activity;
  final boolean cropAfter;

  CameraPermissionCallback(GCMedia media, Activity activity, boolean cropAfterTakePhoto) {
    this.media = media;
    this.activity = activity;
    cropAfter = cropAfterTakePhoto;
  }

  @Override
  public final void onPermissionResult(boolean isAllow) {
    if (isAllow) {
      // The file is named by the current millisecond time in the image directory, and the parent
      // directories are created so the camera app can write into them.
      media.imagePath = PathUtil.getImageDir() + System.currentTimeMillis() + ".jpg";
      File imageFile = new File(media.imagePath);
      if (!imageFile.getParentFile().exists()) {
        imageFile.getParentFile().mkdirs();
      }
      Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      // From API 23 the camera gets a FileProvider content URI with a read grant; older versions
      // get a plain file URI.
      if (Build.VERSION.SDK_INT >= 23) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri imageUri =
            FileProvider.getUriForFile(activity, "britenex.sleep.fileprovider", imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
      } else {
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
      }
      if (cropAfter) {
        activity.startActivityForResult(intent, 15);
      } else {
        activity.startActivityForResult(intent, 11);
      }
    } else {
      Toast.makeText(activity, activity.getString(R.string.permission_take_photo),
          Toast.LENGTH_SHORT).show();
    }
  }
}
