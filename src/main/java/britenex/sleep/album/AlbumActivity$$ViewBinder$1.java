/*
 * Click listener that AlbumActivity$$ViewBinder attaches to the back button. Each debounced click
 * reaches doClick, which passes the view to AlbumActivity.onViewClicked.
 */
package britenex.sleep.album;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class AlbumActivity$$ViewBinder$1
        extends DebouncingOnClickListener {
    final AlbumActivity$$ViewBinder binder;
    final AlbumActivity target;

    AlbumActivity$$ViewBinder$1(AlbumActivity$$ViewBinder binder, AlbumActivity target) {
        this.binder = binder;
        this.target = target;
    }

    @Override
    public void doClick(View view) {
        target.onViewClicked(view);
    }
}
