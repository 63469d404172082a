/*
 * Forwards a debounced click to DynamicPhotoesFragment.onViewClicked; ButterKnife's
 * DebouncingOnClickListener filters rapid repeated clicks before it calls doClick.
 */
package britenex.sleep.dynamic.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DynamicPhotoesFragment$$ViewBinder$1 extends DebouncingOnClickListener {
    final DynamicPhotoesFragment$$ViewBinder binder;
    final DynamicPhotoesFragment fragment;

    DynamicPhotoesFragment$$ViewBinder$1(DynamicPhotoesFragment$$ViewBinder binder, DynamicPhotoesFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onViewClicked(view);
    }
}
