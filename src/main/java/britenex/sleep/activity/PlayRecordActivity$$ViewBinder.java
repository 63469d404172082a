/*
 * Connects the play-record screen's views to its fields. bind looks up each required view by its
 * numeric id, casts it to the field's type and stores it on the target. It also hooks the back
 * button to onViewClicked through a listener that ignores rapid repeat taps. unbind nulls the same
 * ten fields, so bind has to run before those fields are used.
 */
package britenex.sleep.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class PlayRecordActivity$$ViewBinder<T extends PlayRecordActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails during bind if the id is absent from source, so a layout missing any
    // of these views breaks here rather than on first use; the text is only used in that error.
    view = finder.findRequiredView(source, 2131297194, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, 2131297194, "field 'titleBack'");
    // The listener calls back into target, so a click reaches onViewClicked only while this target
    // is still alive.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, 2131297201, "field 'titleName'");
    target.titleName = finder.castView(view, 2131297201, "field 'titleName'");
    view = finder.findRequiredView(source, 2131297197, "field 'titleImg1'");
    target.titleImg1 = finder.castView(view, 2131297197, "field 'titleImg1'");
    view = finder.findRequiredView(source, 2131297198, "field 'titleImg2'");
    target.titleImg2 = finder.castView(view, 2131297198, "field 'titleImg2'");
    view = finder.findRequiredView(source, 2131297204, "field 'titleText1'");
    target.titleText1 = finder.castView(view, 2131297204, "field 'titleText1'");
    view = finder.findRequiredView(source, 2131297205, "field 'titleView'");
    // titleView is declared as a plain View, so it is stored without a cast.
    target.titleView = view;
    view = finder.findRequiredView(source, 2131296331, "field 'appTitleLayout'");
    target.appTitleLayout = finder.castView(view, 2131296331, "field 'appTitleLayout'");
    view = finder.findRequiredView(source, 2131296978, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, 2131296978, "field 'recyclerView'");
    view = finder.findRequiredView(source, 2131296511, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, 2131296511, "field 'emptyLayout'");
    view = finder.findRequiredView(source, 2131297094, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, 2131297094, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on the back button.
    target.titleBack = null;
    target.titleName = null;
    target.titleImg1 = null;
    target.titleImg2 = null;
    target.titleText1 = null;
    target.titleView = null;
    target.appTitleLayout = null;
    target.recyclerView = null;
    target.emptyLayout = null;
    target.smartRefreshLayout = null;
  }
}
