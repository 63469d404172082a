/*
 * Loads images into ImageView widgets through two libraries. displayImage and
 * displayImageWithListener use Universal Image Loader. They first check BitmapUtils for a cache
 * hit by URL, then for a cached file path, and otherwise load the URL itself. The other display
 * methods hand a URL or drawable resource to Glide, with placeholders or custom transforms.
 * preloadImage only fills Glide's caches and shows nothing.
 */
package britenex.sleep.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import britenex.sleep.R;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.widget.GlideCircleTransform;
import britenex.sleep.utils.GlideRoundTransform;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.common.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;

public class ImageLoadUtils {
    public static void displayImage(Context context, ImageView holderImageView, String imgUrl) {
        // step records which load path was chosen, so an error report shows where it failed. It is
        // 0 before the cache check, 1 for a URL cache hit, 2 for a cached path, and 3 or 4 for a
        // network load.
        int step = 0;
        try {
            //先从本地通过url获取缓存
            if (BitmapUtils.isImageCached(imgUrl)) {
                step = 1;
                ImageLoader.getInstance().displayImage(imgUrl, holderImageView);
            } else {
                //再从公共盘中获取缓存
                String cache = BitmapUtils.getCachedImagePath(imgUrl);
                // An empty path means no cached copy. A non-empty path is given to ImageLoader in
                // place of the URL.
                if (cache.length() > 0) {
                    step = 2;
                    ImageLoader.getInstance().displayImage(cache, holderImageView);
                } else {
                    //如果版式是wifi或者4g 就直接从网络中加载
                    if ("wifi".equals(NetWorkAndIPUtil.getNetworkType(context)) || "4g".equals(NetWorkAndIPUtil.getNetworkType(context))) {
                        // Both network branches make the same displayImage call. The network type
                        // only sets step to 3 for wifi or 4g, or to 4 otherwise.
                        step = 3;
                        ImageLoader.getInstance().displayImage(imgUrl, holderImageView);
                    } else {
                        //如果版式不是wifi或者不是4g或者本地无缓存时网络加载
                        step = 4;
                        ImageLoader.getInstance().displayImage(imgUrl, holderImageView);
                    }
                }
            }

        } catch (Exception e) {
            // Exceptions are not rethrown. They are logged and reported as an "Error" event
            // carrying the URL, the message, step and the current stack trace.
            String errorMes = e.getMessage();
            Log.d("ImageLoadUtils","" + errorMes);
            HashMap<String, String> map = new HashMap<>();
            map.put("imageUrl", imgUrl);
            map.put("Exception", errorMes);
            map.put("step", step + "");
            new UMengEventBuilder().setEventId("Error")
                    .addData("StackTrace", LogUtils.getStackTrace())
                    .addAllData(map)
                    .report();
        }
    }

    public static void displayImageWithDefault(Context context, String imgUrl, ImageView holderImageView) {
        // The app's default_image serves as both placeholder and error image.
        displayImageWithPlaceholder(context, imgUrl, holderImageView, R.mipmap.default_image);
    }

    /**
     * The same drawable shows while loading and on failure. dontAnimate skips Glide's transition,
     * and HIGH priority moves this request ahead of normal-priority ones.
     */
    public static void displayImageWithPlaceholder(Context context, String imgUrl, ImageView holderImageView, @DrawableRes int id) {
        Glide.with(context)
                .load(imgUrl)
                .placeholder(id)
                .dontAnimate()
                .error(id)
                .priority(Priority.HIGH)
                .into(holderImageView);
    }

    public static void displayCircleImage(Context context, String imgUrl, ImageView holderImageView){
        Glide.with(context)
                .load(imgUrl)
                .transform(new GlideCircleTransform(context))
                .into(holderImageView);
    }

    public static void displayRoundImage(Context context, String imgUrl, ImageView holderImageView, int radius){
        Glide.with(context)
                .load(imgUrl)
                .transform(new GlideRoundTransform(radius))
                .into(holderImageView);
    }

    public static void displayImageWithListener(Context context, ImageView holderImageView, String imgUrl, ImageLoadingListener listener){
        // Follows the same cache-then-URL order as displayImage, but has no try block, so
        // exceptions reach the caller. The listener is passed on every path.
        if (BitmapUtils.isImageCached(imgUrl)) {
            //先从本地通过url获取缓存
            ImageLoader.getInstance().displayImage(imgUrl, holderImageView, listener);
        } else {
            //再从公共盘中获取缓存
            String cache = BitmapUtils.getCachedImagePath(imgUrl);
            if (cache.length() > 0) {
                ImageLoader.getInstance().displayImage(cache, holderImageView, listener);
            } else {
                //如果版式是wifi或者4g 就直接从网络中加载
                if ("wifi".equals(NetWorkAndIPUtil.getNetworkType(context)) || "4g".equals(NetWorkAndIPUtil.getNetworkType(context))) {
                    ImageLoader.getInstance().displayImage(imgUrl, holderImageView, listener);
                } else {
                    //如果版式不是wifi或者不是4g或者本地无缓存时网络加载
                    ImageLoader.getInstance().displayImage(imgUrl, holderImageView, listener);
                }
            }
        }
    }

    public static void preloadImage(Context context, String url) {
        // DiskCacheStrategy.ALL stores both the source data and the decoded result on disk, so a
        // later load of the same URL can skip the network.
        Glide.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning true marks the event as handled, so the preload target is not
                        // notified. Failures are dropped without logging.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return true;
                    }
                })
                .preload();
    }

    public static void displayGlideImage(Context context, String imgUrl, ImageView holderImageView) {
        displayGlideImageWithPlaceholder(context,imgUrl,holderImageView,R.mipmap.default_image);
    }

    /**
     * Same as displayImageWithPlaceholder, but at Glide's default priority.
     */
    public static void displayGlideImageWithPlaceholder(Context context, String imgUrl, ImageView holderImageView, @DrawableRes int id) {
        Glide.with(context)
                .load(imgUrl)
                .placeholder(id)
                .dontAnimate()
                .error(id)
                .into(holderImageView);
    }

    public static void displayResourceCircleImage(Context context, @DrawableRes int resId, ImageView holderImageView){
        // Loads a drawable resource ID rather than a URL, passed through GlideCircleTransform.
        Glide.with(context)
                .load(resId)
                .transform(new GlideCircleTransform(context))
                .into(holderImageView);
    }
}
