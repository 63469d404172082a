/*
 * Binds BannerBean items to a youth banner carousel. Each page is a RoundAngleImageView built in
 * code, which Glide fills from the bean's banner URL while showing a default banner as
 * placeholder. An optional ItemClick listener is called with 1 from Glide's load-success callback
 * rather than from a click handler.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.bean.BannerBean;
import britenex.sleep.interf.ItemClick;
import britenex.sleep.view.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class BannerImageAdapter extends BannerAdapter {
    Context context;
    /**
     * Null unless the three-argument constructor is used; its one use checks for null first.
     */
    ItemClick itemClickListener = null;

    public BannerImageAdapter(Context context, List datas) {
        super(datas);
        this.context = context;
    }

    public BannerImageAdapter(Context context, List datas, ItemClick itemClickListener) {
        super(datas);
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        // No layout is inflated: the view fills the banner page, is center-cropped, and gets a
        // roundWidth and roundHeight of 25.
        RoundAngleImageView imageView = new RoundAngleImageView(parent.getContext());

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.roundWidth = 25;
        imageView.roundHeight = 25;
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        BannerViewHolder viewHolder = (BannerViewHolder) holder;
        // Each data item must be a BannerBean, or this cast throws.
        BannerBean bean = (BannerBean) data;
        Glide.with(context)
                .load(bean.getBannerUrl())
                .placeholder(R.mipmap.def_banner)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {

                        // Returning false lets Glide go on and handle the failure itself.
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        // Runs on every successful load, including a load from cache when a page
                        // is bound again.
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(1);
                        }
                        // Returning false lets Glide set the image into the view as usual.
                        return false;
                    }
                })
                .into(viewHolder.imageView);
    }

    /**
     * The item view is itself the image view, so the holder only casts it.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView imageView;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            imageView = (RoundAngleImageView) view;
        }
    }
}
