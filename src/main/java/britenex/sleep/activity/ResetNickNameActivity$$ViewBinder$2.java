/*
 * Click listener that the binder sets on the title-bar text view with id title_text1. Each click
 * that the debouncing base class lets through goes to the activity's onViewClicked, where that id
 * starts the nickname save.
 */
package britenex.sleep.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ResetNickNameActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final ResetNickNameActivity$$ViewBinder binder;
    final ResetNickNameActivity target;

    ResetNickNameActivity$$ViewBinder$2(ResetNickNameActivity$$ViewBinder resetNickNameActivity$$ViewBinder, ResetNickNameActivity resetNickNameActivity) {
        this.binder = resetNickNameActivity$$ViewBinder;
        this.target = resetNickNameActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onViewClicked(view);
    }
}
