/*
 * Attaches the title bar, record list, empty-state view and refresh container to a
 * MeditationRecordActivity, and detaches them again. bind finds each required view in source by
 * its numeric resource id, casts it to the field's type and assigns it. Only the back view gets a
 * debounced click handler, which calls onViewClicked. unbind nulls the same ten fields, so both
 * lists must change together.
 */
package britenex.sleep.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.view.EmptyTipView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MeditationRecordActivity$$ViewBinder<T extends MeditationRecordActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131297194, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, 2131297194, "field 'titleBack'");
    // Repeat taps are dropped until the current click has been handled, so back finishes the
    // screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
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
    // Kept as a plain View, so no cast is needed.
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
    // After this, every bound view field on the activity is null until bind runs again.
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
