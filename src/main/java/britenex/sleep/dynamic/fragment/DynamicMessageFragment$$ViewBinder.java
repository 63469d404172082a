/*
 * Connects DynamicMessageFragment's two view fields to the views found under fixed resource ids in
 * the source, and clears both fields on unbind, which is how the fragment's task later detects,
 * through a null mRecycleView, that its views are gone.
 */
package britenex.sleep.dynamic.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;

public class DynamicMessageFragment$$ViewBinder<T extends britenex.sleep.dynamic.fragment.DynamicMessageFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296477, "field 'mRecycleView'");
    target.mRecycleView = finder.castView(view, 2131296477, "field 'mRecycleView'");
    view = finder.findRequiredView(source, 2131296511, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, 2131296511, "field 'frameLayout'");
  }

  @Override public void unbind(T target) {
    target.mRecycleView = null;
    target.frameLayout = null;
  }
}
