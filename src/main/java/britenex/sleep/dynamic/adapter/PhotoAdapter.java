/*
 * Backs an adapter view with one rounded image per NineImageBean, reusing row views through a
 * ViewHolder stored in each view's tag.
 */
package britenex.sleep.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import britenex.sleep.R;
import britenex.sleep.entity.NineImageBean;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends BaseAdapter{

    /**
     * The constructor replaces this with the caller's list, so later changes to that list show
     * after a notify.
     */
    private List<NineImageBean> images = new ArrayList<>();
    private Context context;

    public PhotoAdapter(Context context,List<NineImageBean> images){
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int i) {
        return images.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so ids are not tied to a bean and shift if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh ;
        NineImageBean img = images.get(i);
        // On first use, a row is inflated and its image view is cached in the tag. Reused rows
        // read the holder back and skip findViewById.
        if (view == null) {
            view = View.inflate(context, R.layout.item_ninephoto,null);
            vh = new ViewHolder(this);
            vh.imageView = (ImageView) view.findViewById(R.id.item_photo_iv);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        // Set on each bind so a reused view is shown whatever state it carried.
        vh.imageView.setVisibility(View.VISIBLE);

        // A null or empty URL shows the delete-image icon with the same rounded transform.
        // Otherwise the URL loads with a #f5f5f5 color as placeholder.
        if(TextUtils.isEmpty(img.getUrl())){
            ImageLoadingManage.loadTransformedResource(context, R.drawable.icon_delete_image, vh.imageView, new GlideRoundTransform(context, 5));
        }else {
            ImageLoadingManage.loadImage(context, img.getUrl(), vh.imageView, new ColorDrawable(Color.parseColor("#f5f5f5")),new GlideRoundTransform(context, 5));
        }
        return view;
    }

    public static class ViewHolder {
        public ImageView imageView;
        final PhotoAdapter outerAdapter;

        public ViewHolder(PhotoAdapter adapter) {
            this.outerAdapter = adapter;
        }
    }
}
