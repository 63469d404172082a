/*
 * Binds the six child views of MeditationBGView1 to its fields by resource id through
 * ButterKnife's finder, and clears them again on unbind. bind must run before the target's fields
 * are used, and unbind drops the references so the views can be released.
 */
package britenex.sleep.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import britenex.sleep.R;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

public class MeditationBGView1$$ViewBinder<T extends britenex.sleep.view.MeditationBGView1> implements ButterKnife$ViewBinder<T> {
  /**
   * Each field is first looked up as a required view in source and then cast to its declared type.
   * The string names the field in the error message if the view is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife$Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_meditation_bg, "field 'mImgMeditationBg'");
    target.mImgMeditationBg = (ImageView) finder.castView(view, R.id.img_meditation_bg, "field 'mImgMeditationBg'");
    view = (View) finder.findRequiredView(source, R.id.img_fog_default, "field 'mImgFogDefault'");
    target.mImgFogDefault = (ImageView) finder.castView(view, R.id.img_fog_default, "field 'mImgFogDefault'");
    view = (View) finder.findRequiredView(source, R.id.meditation_container, "field 'mMeditationContainer'");
    target.mMeditationContainer = (FrameLayout) finder.castView(view, R.id.meditation_container, "field 'mMeditationContainer'");
    view = (View) finder.findRequiredView(source, R.id.leaf_1, "field 'mLeaf1'");
    target.mLeaf1 = (ImageView) finder.castView(view, R.id.leaf_1, "field 'mLeaf1'");
    view = (View) finder.findRequiredView(source, R.id.leaf_2, "field 'mLeaf2'");
    target.mLeaf2 = (ImageView) finder.castView(view, R.id.leaf_2, "field 'mLeaf2'");
    view = (View) finder.findRequiredView(source, R.id.viewpager_dian_layout, "field 'mViewpagerDianLayout'");
    target.mViewpagerDianLayout = (LinearLayout) finder.castView(view, R.id.viewpager_dian_layout, "field 'mViewpagerDianLayout'");
  }

  /**
   * Sets every field that bind filled back to null and leaves the views themselves in the
   * hierarchy.
   */
  @Override public void unbind(T target) {
    target.mImgMeditationBg = null;
    target.mImgFogDefault = null;
    target.mMeditationContainer = null;
    target.mLeaf1 = null;
    target.mLeaf2 = null;
    target.mViewpagerDianLayout = null;
  }
}
