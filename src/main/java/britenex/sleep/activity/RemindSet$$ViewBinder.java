/*
 * Connects the reminder-settings screen's views to its fields. bind finds each required view by
 * numeric id, casts it to its field's type and stores it on the target. Seven views get a listener
 * that ignores rapid repeat taps and forwards the tapped view to the target's single onClick
 * method. onClick then branches on the view's id. One of those seven is bound for its click only
 * and has no field. unbind nulls the eleven fields that bind set and leaves the listeners on the
 * views.
 */
package britenex.sleep.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class RemindSet$$ViewBinder<T extends RemindSet> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so a layout missing this view fails during bind, with
    // this text in the error.
    view = finder.findRequiredView(source, 2131296804, "field 'mBgFemale' and method 'onClick'");
    target.mBgFemale = finder.castView(view, 2131296804, "field 'mBgFemale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onClick, so each tap is told apart only by v's id
        // there.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131296805, "field 'mBgMale' and method 'onClick'");
    target.mBgMale = finder.castView(view, 2131296805, "field 'mBgMale'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297007, "field 'remindSetText' and method 'onClick'");
    target.remindSetText = finder.castView(view, 2131297007, "field 'remindSetText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297004, "field 'll_time_set' and method 'onClick'");
    target.ll_time_set = finder.castView(view, 2131297004, "field 'll_time_set'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297006, "field 'remindSetSwitch' and method 'onClick'");
    target.remindSetSwitch = finder.castView(view, 2131297006, "field 'remindSetSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, 2131297194, "field 'mTitleBack' and method 'onClick'");
    target.mTitleBack = finder.castView(view, 2131297194, "field 'mTitleBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Title views from here on are bound for fields only and get no listener.
    view = finder.findRequiredView(source, 2131297201, "field 'mTitleName'");
    target.mTitleName = finder.castView(view, 2131297201, "field 'mTitleName'");
    view = finder.findRequiredView(source, 2131297197, "field 'mTitleImg1'");
    target.mTitleImg1 = finder.castView(view, 2131297197, "field 'mTitleImg1'");
    view = finder.findRequiredView(source, 2131297198, "field 'mTitleImg2'");
    target.mTitleImg2 = finder.castView(view, 2131297198, "field 'mTitleImg2'");
    view = finder.findRequiredView(source, 2131297204, "field 'mTitleText1'");
    target.mTitleText1 = finder.castView(view, 2131297204, "field 'mTitleText1'");
    view = finder.findRequiredView(source, 2131297205, "field 'mTitleView'");
    // mTitleView is a plain View, so it is stored without a cast.
    target.mTitleView = view;
    // The view is kept only long enough to attach its listener; nothing is stored on the target.
    view = finder.findRequiredView(source, 2131297005, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only fields are cleared; the listeners attached in bind remain on their views.
    target.mBgFemale = null;
    target.mBgMale = null;
    target.remindSetText = null;
    target.ll_time_set = null;
    target.remindSetSwitch = null;
    target.mTitleBack = null;
    target.mTitleName = null;
    target.mTitleImg1 = null;
    target.mTitleImg2 = null;
    target.mTitleText1 = null;
    target.mTitleView = null;
  }
}
