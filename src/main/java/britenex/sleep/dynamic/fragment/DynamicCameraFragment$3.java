package britenex.sleep.dynamic.fragment;

import britenex.sleep.gc.GCPermission;

/**
 * Shows the permission dialog after the delay. It reads the fragment's context and activity when
 * it runs, not when it is posted.
 */
class DynamicCameraFragment$3 implements Runnable {
    final DynamicCameraFragment fragment;
    final String message;

    DynamicCameraFragment$3(DynamicCameraFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        GCPermission.getInstance().showSettingsDialog(fragment.getContext(), message, new DynamicCameraFragment$3$1(this));
    }
}
