/*
 * Once permission is granted, sends a source image to the platform crop intent and stores a fresh
 * timestamped JPEG path in GCMedia.imagePath as the crop output, under request code 13. Crop size
 * and aspect ratio come from GCMedia's fields. If no activity handles the crop action, the source
 * path becomes the result and GCMedia.onActivityResult is called directly with code 13. The caller
 * then gets the uncropped image through the same path as a real crop.
 */
package britenex.sleep.gc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.gc.interf.GCPermissionCall;
import britenex.sleep.utils.PathUtil;

import java.io.File;

class CropPermissionCallback implements GCPermissionCall {
  final GCMedia media;
  final int outputX = 0;
  final int outputY = 0;
  final int aspectX = 0;
  final int aspectY = 0;
  final Activity activity;
  final String sourcePath;

  CropPermissionCallback(GCMedia media, Activity activity, String sourcePath) {
    this.media = media;
    this.activity = activity;
    this.sourcePath = sourcePath;
  }

  @Override
  public final void onPermissionResult(boolean isAllow) {
    if (isAllow) {
      // The override fields are all 0, so these branches leave GCMedia's crop settings in place
      // (by default a 300x300 output at 1:1).
      if (outputX != 0) {
        media.outputX = outputX;
      }
      if (outputX != 0) {
        media.outputY = outputY;
      }
      if (outputX != 0) {
        media.aspectX = aspectX;
      }
      if (outputX != 0) {
        media.aspectY = aspectY;
      }
      media.imagePath = PathUtil.getImageDir() + System.currentTimeMillis() + ".jpg";
      File imageFile = new File(media.imagePath);
      if (!imageFile.getParentFile().exists()) {
        imageFile.getParentFile().mkdirs();
      }
      Intent intent = new Intent("com.android.camera.action.CROP");
      Uri imageUriInput;
      Uri imageUriOutput;
      // From API 23 the input is shared through the FileProvider with a read grant; the output is
      // a plain file URI in both branches.
      if (Build.VERSION.SDK_INT >= 23) {
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        imageUriInput = FileProvider.getUriForFile(activity, "britenex.sleep.fileprovider",
            new File(sourcePath));
        imageUriOutput = Uri.fromFile(new File(media.imagePath));
      } else {
        imageUriInput = Uri.fromFile(new File(sourcePath));
        imageUriOutput = Uri.fromFile(new File(media.imagePath));
        intent.putExtra("return-param", true);
      }
      // These extras ask for a scaled JPEG of media.outputX by media.outputY at
      // media.aspectX:media.aspectY, written to the EXTRA_OUTPUT URI.
      intent.setDataAndType(imageUriInput, "image/*");
      intent.putExtra("crop", "true");
      intent.putExtra("aspectX", media.aspectX);
      intent.putExtra("aspectY", media.aspectY);
      intent.putExtra("outputX", media.outputX);
      intent.putExtra("outputY", media.outputY);
      intent.putExtra("scale", true);
      intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUriOutput);
      intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
      intent.putExtra("noFaceDetection", true);
      try {
        activity.startActivityForResult(intent, 13);
      } catch (ActivityNotFoundException e) {
        // No crop activity on this device; continue without cropping.
        media.imagePath = sourcePath;
        // Code 13 then finds the source file at imagePath and hands it to the callback if the file
        // exists.
        media.onActivityResult(activity, 13, Activity.RESULT_OK, null);
      }
    } else {
      Toast.makeText(activity, activity.getString(R.string.permission_albums), Toast.LENGTH_SHORT)
          .show();
    }
  }
}
