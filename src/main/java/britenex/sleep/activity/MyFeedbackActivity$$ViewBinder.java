/*
 * Looks up each view the feedback screen needs in the source by resource id, casts it to the
 * field's declared type and stores it on the target activity. It also wires the back button and
 * the reply button to the target's onViewClicked. bind must run before the activity touches any of
 * these fields, and unbind clears the same fields so the activity stops holding the views after
 * teardown. Because every lookup uses findRequiredView, a layout that lacks one of these ids fails
 * during bind instead of leaving a field null.
 */
package britenex.sleep.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MyFeedbackActivity$$ViewBinder<T extends britenex.sleep.activity.MyFeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only names the field (and method) for the library's error message when the
    // view cannot be found.
    view = finder.findRequiredView(source, 2131296978, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, 2131296978, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, 2131297194, "field 'mTitleBack' and method 'onViewClicked'");
    target.mTitleBack = finder.castView(view, 2131297194, "field 'mTitleBack'");
    // The debouncing listener collapses taps that arrive in quick succession into one call, so one
    // quick double tap cannot run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297201, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, 2131297201, "field 'mTitleName'");
    view = finder.findRequiredView(source, 2131297197, "field 'mTitleImg1'");
    target.mTitleImg1 = finder.castView(view, 2131297197, "field 'mTitleImg1'");
    view = finder.findRequiredView(source, 2131297198, "field 'mTitleImg2'");
    target.mTitleImg2 = finder.castView(view, 2131297198, "field 'mTitleImg2'");
    view = finder.findRequiredView(source, 2131297204, "field 'mTitleText1'");
    target.mTitleText1 = finder.castView(view, 2131297204, "field 'mTitleText1'");
    // Declared as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, 2131297205, "field 'mTitleView'");
    target.mTitleView = view;
    view = finder.findRequiredView(source, 2131296511, "field 'mEmptyLayout'");
    target.mEmptyLayout = finder.castView(view, 2131296511, "field 'mEmptyLayout'");
    view = finder.findRequiredView(source, 2131296824, "field 'mMyFeedbackRepley' and method 'onViewClicked'");
    target.mMyFeedbackRepley = finder.castView(view, 2131296824, "field 'mMyFeedbackRepley'");
    // Same debounced routing as the back button; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131296826, "field 'mRepleyLayout'");
    target.mRepleyLayout = finder.castView(view, 2131296826, "field 'mRepleyLayout'");
    view = finder.findRequiredView(source, 2131296825, "field 'mRepleyEdit'");
    target.mRepleyEdit = finder.castView(view, 2131296825, "field 'mRepleyEdit'");
    view = finder.findRequiredView(source, 2131296827, "field 'mRepleyLine'");
    target.mRepleyLine = view;
    view = finder.findRequiredView(source, 2131296618, "field 'inputMethodLayout'");
    target.inputMethodLayout = finder.castView(view, 2131296618, "field 'inputMethodLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields that bind set, in the same set, so none keeps a reference to the
    // destroyed layout.
    target.mRecyclerView = null;
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mTitleView = null;
    target.mEmptyLayout = null;
    target.mMyFeedbackRepley = null;
    target.mRepleyLayout = null;
    target.mRepleyEdit = null;
    target.mRepleyLine = null;
    target.inputMethodLayout = null;
  }
}
