package britenex.sleep.dynamic.adapter;

import android.widget.ImageView;

/**
 * Per-row cache of the image view, stored as the row view's tag.
 */
public class PhotoAdapter$ViewHolder {
    public ImageView imageView;
    final PhotoAdapter outerAdapter;

    public PhotoAdapter$ViewHolder(PhotoAdapter adapter) {
        this.outerAdapter = adapter;
    }
}
