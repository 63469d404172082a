/*
 * Routes image display requests to two libraries: Universal Image Loader, which initImageLoader
 * must set up before loadUniversalImage, getCacheFile or clearCache use it, and Glide for every
 * other loader. Many methods treat a string with no http, https or file scheme as a relative path
 * and prepend a fixed host prefix, but each checks the scheme slightly differently. Several
 * methods show a local placeholder drawable when the string is empty or is the literal text
 * "null". loadUserFaceImage and loadRoundImage funnel into the private loadTransformedUrlImage
 * with a GlideRoundTransform built with 5. The singleton holds no state, since every loading
 * method is static.
 */
package britenex.sleep.manage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.utils.GlideRoundTransform;
import britenex.sleep.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

/**
 * 为外部的图片加载做个统一管理
 */
public class ImageLoadingManage {
    /**
     * Volatile so that a thread passing the unlocked first check sees a fully constructed instance
     * rather than a partly published one.
     */
    private static volatile ImageLoadingManage mInStance = null;

    public static ImageLoadingManage getInstance(){
        if(mInStance==null){
            synchronized (ImageLoadingManage.class){
                // Rechecked under the lock so two threads that both saw null before locking still
                // create only one instance.
                if(mInStance==null){
                    mInStance = new ImageLoadingManage();
                }
            }
        }
        return mInStance;
    }

    //Initialize the picture loading library
    public static void initImageLoader(Context ctx) {
        // Default options: cache in memory and on disk, honour EXIF orientation, clear the view
        // before each load, and scale to the exact target size.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).imageScaleType(ImageScaleType.EXACTLY).build();
        // LIFO loads the most recently requested image first; the weak memory cache lets the
        // garbage collector reclaim bitmaps, and only one decoded size per image is kept in
        // memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(ctx)
                .denyCacheImageMultipleSizesInMemory().tasksProcessingOrder(QueueProcessingType.LIFO).defaultDisplayImageOptions(options)
                .memoryCache(new WeakMemoryCache()).build();
        ImageLoader.getInstance().init(config);
        L.writeLogs(false);//Set whether to print the log
    }

    public static void loadImage(Context ctx, String url, ImageView imageView, Drawable placeholder, BitmapTransformation transformation){
        // CenterCrop runs first, so the caller's transformation works on the already cropped
        // bitmap.
        Glide.with(ctx).load(url).placeholder(placeholder).dontAnimate().transform(new CenterCrop(), transformation).into(imageView);
    }

    public static void loadImageWithPlaceholder(Context ctx, String url, ImageView imageView, int placeholder){
        Glide.with(ctx).load(url).placeholder(placeholder).dontAnimate().into(imageView);
    }

    public static void loadImageIntoTarget(Context ctx, String url, DrawableImageViewTarget viewTarget){
        Glide.with(ctx).load(url).placeholder(0).into(viewTarget);
    }

    public static void loadResourceImage(Context ctx, int resId,ImageView imageView){
        Glide.with(ctx).load(resId).placeholder(R.drawable.default_image_placeholder).dontAnimate().into(imageView);
    }

    public static File getCacheFile(){
       return ImageLoader.getInstance().getDiskCache().getDirectory();
    }

    public static void clearCache(){
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }

    public static void loadUniversalImage(String url,ImageView imageView,SimpleImageLoadingListener listener){
        // The literal text "null" is handled like a missing URL and shows the default placeholder
        // without starting a request.
        if(url==null||TextUtils.isEmpty(url)||"null".equals(url)){
            imageView.setImageResource(R.drawable.default_image_placeholder);
            return;
        }

        // A plain substring test: "covers/a.jpg" becomes the host prefix plus "covers/a.jpg",
        // while any string containing "http" anywhere, including https URLs, is left unchanged.
        if (url != null && !url.contains("http") && !url.contains("file:")) {
            url = "http://images.example/" + url;
        }
        // Passing null options makes the loader fall back to the default options configured in
        // initImageLoader.
        ImageLoader.getInstance().displayImage(url, new ImageViewAware(imageView), (DisplayImageOptions) null, listener);// load image
    }

    public static void loadImageWithFade(Context ctx,String url, ImageView imageView){
        // Cross-fades from the placeholder to the loaded image instead of swapping it in at once.
        Glide.with(ctx).load(url).placeholder(R.drawable.image_fade_placeholder).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
    }

    public static void loadPlainImage(Context ctx,String url, ImageView imageView){
        Glide.with(ctx).load(url).placeholder(R.drawable.default_image_placeholder).dontAnimate().into(imageView);
    }

    public static void loadTransformedResource(Context ctx, int resourceId, ImageView imageView, BitmapTransformation transformation){
        Glide.with(ctx).load(resourceId).centerCrop().transform(new CenterCrop(), transformation).into(imageView);
    }

    public static void loadTransformedImage(Context ctx,String url, ImageView imageView, BitmapTransformation transformation){
        // An empty string or the literal "null" passes through unprefixed; only a non-empty value
        // with no http:, https: or file: scheme gets the host prefix.
        String newUrl = !TextUtils.isEmpty(url) && !"null".equals(url) && !url.contains("http:") && !url.contains("https:") && !url.contains("file:") ? "http://images.example/" + url : url;
        Glide.with(ctx).load(newUrl).centerCrop().transform(new CenterCrop(), transformation).into(imageView);
    }

    public static void loadImageWithErrorIcon(Context ctx,String url, ImageView imageView){
        Glide.with(ctx).load(url).placeholder(R.drawable.image_load_error).dontAnimate().into(imageView);
    }

    public static void loadUserFaceImage(ImageView imageView){
        // Logged-out users and users with an empty or "null" face code get the default face
        // drawable; everyone else gets the remote image with the rounded transform.
        if(UserInfo.isLogin()){
            String faceImageCode = MainApplication.userInfo.getFaceImageCode();
            if("null".equals(faceImageCode)||TextUtils.isEmpty(faceImageCode)){
                imageView.setImageResource(R.drawable.default_user_face);
            } else if(faceImageCode.contains("http")){
                loadTransformedUrlImage(MainApplication.getAppContext(), MainApplication.userInfo.getFaceImageCode(),imageView,new GlideRoundTransform(MainApplication.getAppContext(),5));
            }else loadTransformedUrlImage(MainApplication.getAppContext(), "http://images.example/"+MainApplication.userInfo.getFaceImageCode(),imageView,new GlideRoundTransform(MainApplication.getAppContext(),5));
        }else imageView.setImageResource(R.drawable.default_user_face);
    }

    public static void loadRoundImage(String url, ImageView imageView) {
        // Null, empty or "null" shows the default placeholder; the other two branches differ only
        // in whether the host prefix is added.
        if(url==null||TextUtils.isEmpty(url)||"null".equals(url)){
            imageView.setImageResource(R.drawable.default_image_placeholder);
        }else if(url.contains("http:") || url.contains("file:") || url.contains("https")) {
            ImageLoadingManage.loadTransformedUrlImage(MainApplication.getAppContext(), url,imageView,new GlideRoundTransform(MainApplication.getAppContext(),5));
        }else{
            ImageLoadingManage.loadTransformedUrlImage(MainApplication.getAppContext(), "http://images.example/" +url,imageView,new GlideRoundTransform(MainApplication.getAppContext(),5));
        }
    }

    public static void loadUrlImageWithTransform(Context ctx,String url, ImageView imageView, BitmapTransformation transformation){
        loadTransformedUrlImage(ctx, url, imageView, transformation);
    }

    private static void loadTransformedUrlImage(Context ctx,String url, ImageView imageView, BitmapTransformation transformation){
        // TextUtils.isEmpty is true for null, so a null or empty URL skips the prefix and goes to
        // Glide as it is; this check looks for "http:" and "https:", not bare "http".
        if(!TextUtils.isEmpty(url)&&(!url.contains("http:")&&!url.contains("https:")&&!url.contains("file:"))) url = "http://images.example/" + url;
        Glide.with(ctx).load(url).centerCrop().placeholder(R.drawable.default_image_placeholder).transform(new CenterCrop(), transformation).into(imageView);
    }

    /**
     *     The image was loaded to determine whether there is a picture, no picture is loaded, there is a picture to load
     * 判断图片是否有东西，没有图片则不加载，有图片则加载
     *
     * @param ctx       The context
     * @param iconUrl   The string of url and path of image
     * @param imageView The imageview that want to show image
     */
    public static void loadImageIfNotEmpty(Context ctx, String iconUrl, ImageView imageView) {
        // A null or empty URL returns here and leaves the view's current image untouched.
        if (TextUtils.isEmpty(iconUrl)) {
            return;
        }
        if (imageView != null) {
            if (TextUtils.isEmpty(iconUrl)) {
                imageView.setImageResource(R.drawable.default_image_placeholder);
                iconUrl = "";
            }
        } else {
            // With no view to load into, the URL is cleared so the final check skips the Glide
            // call.
            LogUtil.log();
            iconUrl = "";
        }
        if (!TextUtils.isEmpty(iconUrl)) {
            // dontTransform shows the decoded image without any scaling transformation.
            Glide.with(ctx).load(iconUrl).dontAnimate().dontTransform().into(imageView);
        }
    }

    public static void loadImageNoCrop(Context ctx,String url,ImageView imageView){
        // fitCenter keeps the whole image visible inside the view instead of cropping it as the
        // other loaders do.
        String newUrl = !TextUtils.isEmpty(url) && !url.contains("http:") && !url.contains("https:") && !url.contains("file:") ? "http://images.example/" + url : url;
        Glide.with(ctx).load(newUrl).fitCenter().placeholder(R.drawable.default_image_placeholder).dontAnimate().into(imageView);
    }
}
