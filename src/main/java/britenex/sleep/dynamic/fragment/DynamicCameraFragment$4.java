package britenex.sleep.dynamic.fragment;

import android.view.View;

import britenex.sleep.gc.interf.GCPermissionCall;

/**
 * Visibility is set on every result, so a later grant hides a notice that was shown earlier.
 */
class DynamicCameraFragment$4 implements GCPermissionCall {
    final DynamicCameraFragment fragment;

    DynamicCameraFragment$4(DynamicCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPermissionResult(boolean hasPermission) {
        if(hasPermission){
            this.fragment.mNotPersissionTv.setVisibility(View.GONE);
        }else{
            this.fragment.mNotPersissionTv.setVisibility(View.VISIBLE);
        }
    }
}
