/*
 * Click listener that the binder sets on the title-bar back button. Each click that the debouncing
 * base class lets through goes to the activity's onViewClicked with the clicked view, and that
 * method finishes the screen.
 */
package britenex.sleep.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetNickNameActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final ResetNickNameActivity$$ViewBinder binder;
    final ResetNickNameActivity target;

    ResetNickNameActivity$$ViewBinder$1(ResetNickNameActivity$$ViewBinder resetNickNameActivity$$ViewBinder, ResetNickNameActivity resetNickNameActivity) {
        this.binder = resetNickNameActivity$$ViewBinder;
        this.target = resetNickNameActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
