/*
 * Finds each view that StudyFragment marks with @Bind in the inflated layout, casts it to the
 * field's type and stores it on the fragment, and routes the start button's clicks to
 * onViewClicked. unbind clears the same eleven fields, so the fragment keeps no view references
 * after its view is torn down. bind must run before any of those fields is read.
 */
package britenex.sleep.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.widget.CircleFlowIndicator;
import britenex.sleep.widget.ViewFlow;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class StudyFragment$$ViewBinder<T extends StudyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from source, so a
    // layout missing any of these ids fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.zen_date_list, "field 'recycle'");
    target.recycle = finder.castView(view, R.id.zen_date_list, "field 'recycle'");
    view = finder.findRequiredView(source, R.id.zen_select_time, "field 'zenSelectTime'");
    target.zenSelectTime = finder.castView(view, R.id.zen_select_time, "field 'zenSelectTime'");
    view = finder.findRequiredView(source, R.id.zen_count, "field 'zenCount'");
    target.zenCount = finder.castView(view, R.id.zen_count, "field 'zenCount'");
    view = finder.findRequiredView(source, R.id.zen_total_times, "field 'zenTotalTimes'");
    target.zenTotalTimes = finder.castView(view, R.id.zen_total_times, "field 'zenTotalTimes'");
    view = finder.findRequiredView(source, R.id.zen_date_text, "field 'zenDateText'");
    target.zenDateText = finder.castView(view, R.id.zen_date_text, "field 'zenDateText'");
    view = finder.findRequiredView(source, R.id.zen_gallery, "field 'gallery'");
    target.gallery = finder.castView(view, R.id.zen_gallery, "field 'gallery'");
    view = finder.findRequiredView(source, R.id.zen_frame_layout, "field 'mFrameLayout'");
    target.mFrameLayout = finder.castView(view, R.id.zen_frame_layout, "field 'mFrameLayout'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.zen_start_zen, "field 'mZenStartZen' and method 'onViewClicked'");
    target.mZenStartZen = finder.castView(view, R.id.zen_start_zen, "field 'mZenStartZen'");
    // The debouncing base class ignores further clicks until the main thread has moved past the
    // current one, so one rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.zen_view_flow, "field 'viewFlow'");
    target.viewFlow = finder.castView(view, R.id.zen_view_flow, "field 'viewFlow'");
    view = finder.findRequiredView(source, R.id.zen_indicator, "field 'inDic'");
    target.inDic = finder.castView(view, R.id.zen_indicator, "field 'inDic'");
    view = finder.findRequiredView(source, R.id.text_today, "field 'textToday'");
    target.textToday = finder.castView(view, R.id.text_today, "field 'textToday'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here; a field added to bind must be added here too, or the
    // fragment keeps that view alive.
    target.recycle = null;
    target.zenSelectTime = null;
    target.zenCount = null;
    target.zenTotalTimes = null;
    target.zenDateText = null;
    target.gallery = null;
    target.mFrameLayout = null;
    target.mZenStartZen = null;
    target.viewFlow = null;
    target.inDic = null;
    target.textToday = null;
  }
}
