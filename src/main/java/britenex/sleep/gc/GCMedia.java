/*
 * Process-wide singleton that runs the image pick, capture and crop flows. Each public entry
 * stores the caller's callback, asks GCPermission for the needed permissions and hands off to a
 * permission callback that starts an activity. The host activity must forward its onActivityResult
 * here, where request codes route the result. Album (14) and camera-for-crop (15) chain into a
 * crop (13), and plain camera (11) goes through compression before the callback gets a path.
 * imagePath and callback are shared fields, so starting a second flow before the first returns
 * overwrites both.
 */
package britenex.sleep.gc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import britenex.sleep.exception.ExCatch;
import britenex.sleep.gc.interf.GCMediaCall;
import britenex.sleep.utils.PathUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class GCMedia {
  /**
   * volatile, so the double-checked lock in getInstance publishes a fully built instance to other
   * threads.
   */
  private static volatile GCMedia instance;
  /**
   * Path of the image in progress. Permission callbacks set it before launching, and result
   * handling replaces it, for example with the compressed copy.
   */
  String imagePath = "";
  private GCMediaCall callback;

  /**
   * Crop output size and aspect ratio, read as intent extras by CropPermissionCallback.
   */
  int outputX = 300;
  int outputY = 300;
  int aspectX = 1;
  int aspectY = 1;

  protected GCMedia() {
  }

  public static GCMedia getInstance() {
    if (instance == null) {
      synchronized (GCMedia.class) {
        if (instance == null) {
          instance = new GCMedia();
        }
      }
    }
    return instance;
  }

  public final void pickFromAlbum(Activity context, GCMediaCall callback) {
    this.callback = callback;
    GCPermission.getInstance().requestPermissions(context, new AlbumPermissionCallback(this, context),
        Manifest.permission.READ_EXTERNAL_STORAGE);
  }

  public final void takePhoto(Activity context, GCMediaCall callback) {
    this.callback = callback;
    requestCamera(context, false);
  }

  public final void takePhotoAndCrop(Activity context, GCMediaCall callback) {
    this.callback = callback;
    requestCamera(context, true);
  }

  /**
   * Camera flows also request read storage permission; exceptions from the permission request are
   * reported, not thrown.
   */
  private void requestCamera(Activity context, boolean cropAfterTakePhoto) {
    try {
      GCPermission.getInstance().requestPermissions(context,
          new CameraPermissionCallback(this, context, cropAfterTakePhoto),
          Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    } catch (Exception e) {
      ExCatch.reportException(e);
    }
  }

  /**
   * Codes outside 10 to 15 do nothing. Any exception is reported rather than thrown to the calling
   * activity.
   */
  public final void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    try {
      switch (requestCode) {
        case 10:
          // path delivered in the result, compressed before handing it back
          if (data != null && resultCode == Activity.RESULT_OK) {
            imagePath = data.getStringExtra("NORMAL_DATA");
            imagePath = compressImage(imagePath);
            if (callback != null) {
              callback.onMediaResult(imagePath);
            }
          }
          break;
        case 11:
          // photo written by the camera to imagePath
          if (new File(imagePath).exists()) {
            imagePath = compressImage(imagePath);
            if (callback != null) {
              callback.onMediaResult(imagePath);
            }
          }
          break;
        case 12:
          // Unlike code 10, the returned path is delivered as is, without compression.
          if (data != null && resultCode == Activity.RESULT_OK) {
            imagePath = data.getStringExtra("NORMAL_DATA");
            if (callback != null) {
              callback.onMediaResult(imagePath);
            }
          }
          break;
        case 13:
          // cropped image written to imagePath
          if (new File(imagePath).exists()) {
            if (callback != null) {
              callback.onMediaResult(imagePath);
            }
          }
          break;
        case 14:
          // image picked from the album, crop it next
          if (data != null && resultCode == Activity.RESULT_OK) {
            imagePath = data.getStringExtra("NORMAL_DATA");
            // The picked path becomes the crop source, and CropPermissionCallback then replaces
            // imagePath with the crop output path.
            cropImage(activity, imagePath);
          }
          break;
        case 15:
          // photo taken for cropping
          if (new File(imagePath).exists()) {
            cropImage(activity, imagePath);
          }
          break;
        default:
          break;
      }
    } catch (Exception e) {
      ExCatch.reportException(e);
    }
  }

  /**
   * The parameter shadows the field and is the crop source; the crop only needs read storage
   * permission.
   */
  private void cropImage(Activity activity, String imagePath) {
    try {
      GCPermission.getInstance().requestPermissions(activity,
          new CropPermissionCallback(this, activity, imagePath),
          Manifest.permission.READ_EXTERNAL_STORAGE);
    } catch (Exception e) {
      ExCatch.reportException(e);
    }
  }

  /**
   * Writes a downscaled JPEG copy under a new timestamped name and returns that path. On any
   * failure, such as an undecodable file giving a null bitmap, it returns the original path
   * unchanged.
   */
  private static String compressImage(String filePath) {
    BufferedOutputStream bos = null;
    try {
      String newFileName = PathUtil.getImageDir() + System.currentTimeMillis() + ".jpg";
      bos = new BufferedOutputStream(new FileOutputStream(new File(newFileName)));
      Bitmap oldBitmap = BitmapFactory.decodeFile(filePath);
      int maxWidth = 600;
      int maxHeight = 800;
      // A 1200x1600 photo gives min(600/1200, 800/1600) = 0.5 and becomes 600x800. A 300x400 image
      // gives min(1, 2, 2) = 1 and is not enlarged.
      float scale = Math.min(1f, Math.min((float) maxWidth / oldBitmap.getWidth(),
          (float) maxHeight / oldBitmap.getHeight()));
      // createScaledBitmap rejects zero sizes, so Math.max keeps a very thin image at least 1
      // pixel on each side.
      int newWidth = Math.max(1, Math.round(oldBitmap.getWidth() * scale));
      int newHeight = Math.max(1, Math.round(oldBitmap.getHeight() * scale));
      // The output keeps the source aspect ratio and fits within 600x800; smaller sources keep
      // their size.
      Bitmap newBitmap = Bitmap.createScaledBitmap(oldBitmap, newWidth, newHeight, true);
      newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      bos.flush();
      bos.close();
      return newFileName;
    } catch (Exception e) {
      ExCatch.reportException(e);
      return filePath;
    } finally {
      try {
        bos.close();
      } catch (Exception e2) {
        ExCatch.reportException(e2);
      }
    }
  }
}
