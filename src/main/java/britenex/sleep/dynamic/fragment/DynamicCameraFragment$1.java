package britenex.sleep.dynamic.fragment;

import britenex.sleep.utils.ErrorLisenter;
import britenex.sleep.utils.LogUtil;

/**
 * Both record and capture failures open the permission dialog, each with its own message string,
 * after postPermissionTip's 100 ms delay.
 */
class DynamicCameraFragment$1 implements ErrorLisenter {
    final DynamicCameraFragment fragment;

    DynamicCameraFragment$1(DynamicCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRecordFailed() {
        LogUtil.log();
        DynamicCameraFragment.postPermissionTip(this.fragment, fragment.getString(2131689870));
    }

    @Override
    public final void onCaptureFailed() {
        DynamicCameraFragment.postPermissionTip(this.fragment, fragment.getString(2131689869));
    }
}
