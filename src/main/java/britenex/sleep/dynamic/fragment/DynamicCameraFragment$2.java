package britenex.sleep.dynamic.fragment;

import android.view.View;

/**
 * A click on the no-permission notice takes no action.
 */
class DynamicCameraFragment$2 implements View.OnClickListener {
    final DynamicCameraFragment fragment;

    DynamicCameraFragment$2(DynamicCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
