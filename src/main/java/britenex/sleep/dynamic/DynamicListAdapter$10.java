package britenex.sleep.dynamic;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;

import britenex.sleep.R;
import britenex.sleep.dynamic.model.MediasItem;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.GlideRoundTransform;
import britenex.sleep.adapter.NineGridAdapter;

import java.util.List;

/**
 * Grid adapter over the row's MediasItem list. Count, item and url all read the items field; the
 * item id is the position.
 */
class DynamicListAdapter$10 extends NineGridAdapter {

    final DynamicListAdapter adapter;
    final List items;

    DynamicListAdapter$10(DynamicListAdapter adapter, Context context, List list, List items) {
        super(context, list);
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getImageUrl(int i) {
        return ((MediasItem) items.get(i)).mediaPath;
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view) {
        // A new ImageView is created on every call; the passed view is not reused.
        ImageView imageview = new ImageView(context);
        imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The win_background colour shows behind the centre-cropped image while it loads with 5
        // rounding.
        imageview.setBackgroundColor(ContextCompat.getColor(context,
                R.color.win_background));
        ImageLoadingManage.loadUrlImageWithTransform(adapter.context, ((MediasItem) items.get(i)).mediaPath,
                                                   imageview,
                                                   new GlideRoundTransform(adapter.context, 5));
        return imageview;
    }
}
