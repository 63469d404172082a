/*
 * Back-button click listener that AlbumChildActivity$$ViewBinder.bind creates. Each debounced
 * click reaches doClick, which passes the tapped view on to AlbumChildActivity.onViewClicked.
 */
package britenex.sleep.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumChildActivity$$ViewBinder$1
        extends DebouncingOnClickListener {
    final AlbumChildActivity$$ViewBinder binder;
    final AlbumChildActivity target;

    AlbumChildActivity$$ViewBinder$1(AlbumChildActivity$$ViewBinder binder, AlbumChildActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
