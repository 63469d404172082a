/*
 * Finds the recycler view and empty-state view of a FollowFansFriendFragment by resource ID in
 * bind and assigns them to its fields, failing if either is missing. unbind sets both fields back
 * to null.
 */
package britenex.sleep.chat.fragment;

import android.view.View;

import butterknife.ButterKnife;

public class FollowFansFriendFragment$$ViewBinder<T extends FollowFansFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131296547, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131296547, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131296511, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, 2131296511, "field 'mEmptyLayout'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mEmptyLayout = null;
  }
}
