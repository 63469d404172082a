/*
 * Connects a permission request to the album picker: when permission is granted it opens the
 * system album from the user detail screen, and when it is denied it shows the shared
 * permission-denied dialog.
 */
package britenex.sleep.activity;

import britenex.sleep.common.MPermissionUtils;
import britenex.sleep.common.SystemProgramUtils;

class AlbumPermissionListener implements MPermissionUtils.OnPermissionListener {
    final UserDetailShowActivity activity;

    AlbumPermissionListener(UserDetailShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        MPermissionUtils.showPermissionDeniedDialog(activity);
    }

    @Override
    public void onGranted() {
        SystemProgramUtils.openAlbum(activity);
    }
}
