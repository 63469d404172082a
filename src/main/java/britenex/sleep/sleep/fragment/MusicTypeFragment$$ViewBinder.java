/*
 * Connects MusicTypeFragment's recyclerView and smartRefreshLayout fields to views in the inflated
 * layout through ButterKnife. bind looks up both ids in the source and casts them into the fields,
 * and unbind sets both fields back to null.
 */
package britenex.sleep.sleep.fragment;

import android.view.View;

import britenex.sleep.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MusicTypeFragment$$ViewBinder<T extends MusicTypeFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, reporting the quoted field, when the id is absent, instead of
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
