/*
 * Passes clicks on the navUnLogin view, where MineFragment$$ViewBinder.bind installs it, to
 * MineFragment.onViewClicked; the butterknife base class filters out rapid repeat clicks before
 * doClick runs.
 */
package britenex.sleep.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MineFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final MineFragment$$ViewBinder binder;
  final MineFragment target;

  MineFragment$$ViewBinder$1(MineFragment$$ViewBinder binder, MineFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onViewClicked(view);
  }
}
