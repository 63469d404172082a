/*
 * Callback for a tapped image, giving its index within the list.
 */
package britenex.sleep.view;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

public interface ItemImageClickListener<T> {

    void onItemImageClick(Context context, ImageView imageView, int index, List<T> list);

}
