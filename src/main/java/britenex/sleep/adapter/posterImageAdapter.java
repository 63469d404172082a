/*
 * Shows poster images in a Banner carousel. onCreateHolder builds one RoundAngleImageView per page
 * that fills the parent, with 24-pixel rounded corners, aligned to the start and sized to the
 * image's aspect ratio. onBindView loads each item's image_url into that view as a bitmap through
 * a Glide CustomTarget kept on the holder. The previous target is cleared first, so a reused page
 * never shows an image from an earlier load.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.entity.shareData;
import britenex.sleep.interf.ImageShareListener;
import britenex.sleep.view.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class posterImageAdapter extends BannerAdapter {
    Context context;
    Bitmap bitmapTwo;
    Bitmap bitmapOne;
    Bitmap bitmapThree;
    ImageShareListener shareListener;


    public posterImageAdapter(Context context, List list, ImageShareListener shareListener) {
        super(list);
        this.context =context;
        this.shareListener = shareListener;
    }

    /**
     * Items are cast to shareData, so the list given to the constructor must hold only shareData
     * objects.
     */
    @Override
    public void onBindView(Object holder, Object data, int position, int size) {
        BannerViewHolder bannerHolder = (BannerViewHolder) holder;
        shareData data1 = (shareData) data;
        // Cancels any unfinished or finished load for this holder before starting the new one.
        if (bannerHolder.target != null) {
            Glide.with(context).clear(bannerHolder.target);
        }
        // asBitmap makes Glide hand back a Bitmap that is set straight on the view.
        bannerHolder.target = Glide.with(context).asBitmap()
                .load(data1.getImage_url())
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        bannerHolder.imageView.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // Once Glide clears the load, the view must drop the bitmap, because Glide
                        // may reuse it.
                        bannerHolder.imageView.setImageDrawable(placeholder);
                    }
                });
    }

    @Override
    public Object onCreateHolder(ViewGroup parent, int viewType) {
        RoundAngleImageView imageView = new RoundAngleImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_START with adjustViewBounds keeps the aspect ratio and pins the image to the
        // top-left.
        imageView.setScaleType(ImageView.ScaleType.FIT_START);
        imageView.setAdjustViewBounds(true);
        imageView.roundWidth = 24;
        imageView.roundHeight = 24;
        return new BannerViewHolder(imageView);
    }

    /**
     * Keeps the last Glide target so the next bind can cancel it.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView imageView;
        CustomTarget<Bitmap> target;

        public BannerViewHolder(@NonNull View view) {
            super(view);
            this.imageView = (RoundAngleImageView) view;
        }
    }
}
