/*
 * Launches the camera once the camera and storage permissions are granted. The capture is pointed
 * at faceImage.jpg in external storage, so the activity's result handler for request code 1 can
 * crop that same file. A denial shows the shared permission-denied dialog instead.
 */
package britenex.sleep.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import britenex.sleep.common.MPermissionUtils;

import java.io.File;

class CameraPermissionListener implements MPermissionUtils.OnPermissionListener {
    final UserDetailShowActivity activity;
    final Dialog dialog;

    CameraPermissionListener(UserDetailShowActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDenied() {
        MPermissionUtils.showPermissionDeniedDialog(activity);
    }

    @Override
    public void onGranted() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // When storage is not mounted, no output location is set, yet the camera is still started.
        if (UserDetailShowActivity.isExternalStorageMounted()) {
            File tmpFile = new File(
                Environment.getExternalStorageDirectory().getPath() + "/faceImage.jpg");
            // Below API 24 a plain file URI is passed. From 24 on, a FileProvider content URI is
            // used under the package name plus ".fileprovider", so a provider must be registered
            // under exactly that authority.
            if (Build.VERSION.SDK_INT < 24) {
                intent.putExtra(
                    MediaStore.EXTRA_OUTPUT, Uri.fromFile(tmpFile));
            } else {
                String packageName = activity.getApplicationInfo().packageName;
                String authority = packageName + ".fileprovider";
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(activity.getApplicationContext(), authority,
                        tmpFile));
            }
        }
        activity.startActivityForResult(intent, 1);
        // The source dialog is dismissed only here, so a denied request leaves it open.
        dialog.dismiss();
    }
}
