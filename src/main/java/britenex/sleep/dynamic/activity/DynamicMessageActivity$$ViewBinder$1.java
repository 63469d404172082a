/*
 * Click listener for the view bound to titleBack in DynamicMessageActivity. Once the debouncing
 * base class lets a click through to doClick, it hands the clicked view to the activity's
 * onViewClicked.
 */
package britenex.sleep.dynamic.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DynamicMessageActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final DynamicMessageActivity$$ViewBinder binder;
  final DynamicMessageActivity target;

  DynamicMessageActivity$$ViewBinder$1(DynamicMessageActivity$$ViewBinder binder, DynamicMessageActivity activity) {
    this.binder = binder;
    this.target = activity;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
