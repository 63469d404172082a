/*
 * Wires HomeMusicFragment's views by ID: each required view is looked up and cast into its
 * matching field, and the play and stop images get debounced click listeners that forward to
 * onViewClicked. unbind nulls the three fields, so delayed callbacks can check for a destroyed
 * view.
 */
package britenex.sleep.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class HomeMusicFragment$$ViewBinder<T extends HomeMusicFragment> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.music_img, "field 'musicImg'");
        target.musicImg = finder.castView(view, R.id.music_img, "field 'musicImg'");
        // findRequiredView throws if the ID is absent from the inflated layout, so the layout has
        // to contain every bound ID.
        view = finder.findRequiredView(source, R.id.play_img, "field 'playImg' and method 'onViewClicked'");
        target.playImg = finder.castView(view, R.id.play_img, "field 'playImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.music_name, "field 'musicName'");
        target.musicName = finder.castView(view, R.id.music_name, "field 'musicName'");
        // The stop image is only clicked and never stored in a field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.music_stop_img, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.musicImg = null;
        target.playImg = null;
        target.musicName = null;
    }
}
