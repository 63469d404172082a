/*
 * Fills one photo cell per media item by loading its media path into the cell image with Glide.
 * Every position uses the same cell layout, and the list is managed by the library's base adapter.
 */
package britenex.sleep.album.adapter;

import android.content.Context;
import android.widget.ImageView;

import britenex.sleep.R;
import britenex.sleep.dynamic.model.MediasItem;

import com.bumptech.glide.Glide;
import com.superrecycleview.superlibrary.adapter.BaseViewHolder;
import com.superrecycleview.superlibrary.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * Grid of photos of the album screens.
 */
public class PhotoAdapter extends SuperBaseAdapter<MediasItem> {

    private final Context context;

    public PhotoAdapter(Context context, List<MediasItem> data) {
        super(context, data);
        this.context = context;
    }

    @Override
    protected int getItemViewLayoutId(int position, MediasItem item) {
        // Position and item are ignored, so there is a single view type.
        return R.layout.item_ninephoto;
    }

    @Override
    protected void convert(BaseViewHolder holder, MediasItem item, int position) {
        ImageView photo = holder.getView(R.id.item_photo_iv);
        Glide.with(context).load(item.getMediaPath()).into(photo);
    }
}
