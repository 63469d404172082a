/*
 * Sets the fragment's camera view and permission-notice text from the given source by resource id;
 * each view must exist and cast to its field's type. On unbind, both fields are cleared so the
 * fragment no longer holds the views.
 */
package britenex.sleep.dynamic.fragment;

import android.view.View;
import android.widget.TextView;

import britenex.sleep.view.JCameraView;

import butterknife.ButterKnife;

public class DynamicCameraFragment$$ViewBinder<T extends DynamicCameraFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mJcameraview = (JCameraView) finder.castView((View) finder.findRequiredView(source, 2131296382, "field 'mJcameraview'"), 2131296382, "field 'mJcameraview'");
        target.mNotPersissionTv = (TextView) finder.castView((View) finder.findRequiredView(source, 2131296383, "field 'mNotPersissionTv'"), 2131296383, "field 'mNotPersissionTv'");
    }

    @Override
    public void unbind(T target) {
        target.mJcameraview = null;
        target.mNotPersissionTv = null;
    }
}
