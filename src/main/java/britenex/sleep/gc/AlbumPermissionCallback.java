/*
 * Handles the storage-permission result for album picking. On grant it opens the album screen with
 * request code 14, which GCMedia.onActivityResult treats as a pick to crop next. On denial it
 * shows a short toast.
 */
package britenex.sleep.gc;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import britenex.sleep.R;
import britenex.sleep.album.AlbumActivity;
import britenex.sleep.gc.interf.GCPermissionCall;

class AlbumPermissionCallback implements GCPermissionCall {
  final GCMedia media;
  final Activity activity;

  AlbumPermissionCallback(GCMedia media, Activity activity) {
    this.media = media;
    this.activity = activity;
  }

  @Override
  public final void onPermissionResult(boolean isAllow) {
    if (isAllow) {
      activity.startActivityForResult(new Intent(activity, AlbumActivity.class), 14);
    } else {
      Toast.makeText(activity, activity.getString(R.string.permission_albums), Toast.LENGTH_SHORT)
          .show();
    }
  }
}
