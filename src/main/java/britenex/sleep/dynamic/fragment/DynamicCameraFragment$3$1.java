package britenex.sleep.dynamic.fragment;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import britenex.sleep.gc.interf.GCPermissionClick;

/**
 * Cancel does nothing. Settings opens this app's details page through a "package:" URI, and
 * request code 102 goes to the activity, not the fragment.
 */
class DynamicCameraFragment$3$1 implements GCPermissionClick {
    final DynamicCameraFragment$3 outerTask;

    DynamicCameraFragment$3$1(DynamicCameraFragment$3 task) {
        this.outerTask = task;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onGoToSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + outerTask.fragment.getActivity().getPackageName()));
        outerTask.fragment.getActivity().startActivityForResult(intent, 102);
    }
}
