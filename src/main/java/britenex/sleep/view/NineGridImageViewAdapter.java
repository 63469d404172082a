package britenex.sleep.view;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Shows one item of a NineGridImageView and handles a tap on it.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T item);

    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
