/*
 * Loads bitmaps for ImageViews from a thumbnail or source path, keeping them in a memory cache of
 * soft references keyed by the path used. loadBitmap serves a cache hit at once; on a miss it
 * clears the view and starts a LoaderThread that decodes the thumbnail, falls back to a
 * downsampled source decode, then to AlbumActivity.placeholderBitmap. The loader stores the result
 * and, if a callback was given, posts it through handler so the callback runs on the thread that
 * constructed this object. Both cache methods are synchronized on this instance because loader
 * threads write while callers read.
 */
package britenex.sleep.talk.publish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

public class BitmapCache extends Activity {

    /**
     * Created with the constructing thread's Looper, so that thread must have one; loader results
     * are delivered there.
     */
    public Handler handler = new Handler();
    public final String tag = getClass().getSimpleName();

    /**
     * Soft references let the collector free bitmaps under memory pressure, leaving entries whose
     * get returns null; loadBitmap treats those as misses.
     */
    private HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();

    public final synchronized void putBitmap(String path, Bitmap bmp) {
        // An empty path or a null bitmap is ignored, so a failed load with no placeholder leaves
        // no entry.
        if (!TextUtils.isEmpty(path) && bmp != null) {
            cache.put(path, new SoftReference<Bitmap>(bmp));
        }
    }

    public final synchronized void loadBitmap(final ImageView imageView,
                                 final String thumbPath, final String sourcePath,
                                 final ImageCallback callback) {
        if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
            Log.e(tag, "no paths pass in");
            return;
        }
        final String path;
        final boolean isThumbPath;
        // The thumbnail path wins whenever present, and whichever path is chosen becomes the cache
        // key.
        if (!TextUtils.isEmpty(thumbPath)) {
            path = thumbPath;
            isThumbPath = true;
        } else if (!TextUtils.isEmpty(sourcePath)) {
            path = sourcePath;
            isThumbPath = false;
        } else {
            return;
        }

        if (cache.containsKey(path)) {
            SoftReference<Bitmap> reference = cache.get(path);
            Bitmap bmp = reference.get();
            if (bmp != null) {
                // On a hit the callback runs first and then the bitmap is set directly, so the
                // view is filled even when the callback rejects it.
                if (callback != null) {
                    callback.onImageLoaded(imageView, bmp, sourcePath);
                }
                imageView.setImageBitmap(bmp);
                Log.d(tag, "hit cache");
                return;
            }
        }
        // Cleared so a recycled view does not keep showing its previous image while the load runs.
        imageView.setImageBitmap(null);

        // A new thread starts on every miss, even if a load of the same path is already running.
        new LoaderThread(this, isThumbPath, thumbPath, sourcePath, path, callback, imageView).start();
    }

    public static Bitmap decodeSampledBitmap(String pathName)
            throws IOException {

        // Target bound in pixels for both sides after downsampling.
        int size = 256;

        BufferedInputStream stream1 = null;
        stream1 = new BufferedInputStream(new FileInputStream(
                new File(pathName)));

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream1, null, opts);
        // The first stream is consumed by the bounds-only pass, so the file is opened again for
        // the real decode.
        stream1.close();

        int scale = 0;
        while (true) {
            // Halves the size until both sides fit 256; for 1000x600, shift 1 gives 500x300 and
            // shift 2 gives 250x150, so scale is 2 and inSampleSize is 4.
            if (opts.outWidth >> scale <= size && opts.outHeight >> scale <= size) {
                break;
            }
            scale += 1;
        }

        BufferedInputStream stream2 = new BufferedInputStream(
                new FileInputStream(new File(pathName)));
        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inSampleSize = (int) Math.pow(2d, scale);
        opts2.inJustDecodeBounds = false;
        Bitmap bmp = null;
        bmp = BitmapFactory.decodeStream(stream2, null, opts2);
        stream2.close();
        return bmp;
    }

    /**
     * 回调接口，需自己实现，实现相关ui操作
     */
    public interface ImageCallback {
        public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                                  Object... params);
    }

    static class LoaderThread extends Thread {
        Bitmap bitmap;
        final BitmapCache cache;
        /**
         * True when the key is the thumbnail path; the thumbnail is tried first in that case.
         */
        final boolean fromFile;
        final String filePath;
        final String sourcePath;
        final String key;
        final BitmapCache.ImageCallback callback;
        final ImageView imageView;

        LoaderThread(BitmapCache cache, boolean fromFile, String filePath, String sourcePath,
                     String key, BitmapCache.ImageCallback callback, ImageView imageView) {
            this.cache = cache;
            this.fromFile = fromFile;
            this.filePath = filePath;
            this.sourcePath = sourcePath;
            this.key = key;
            this.callback = callback;
            this.imageView = imageView;
        }

        @Override
        public void run() {
            try {
                if (fromFile) {
                    bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap == null) {
                        bitmap = BitmapCache.decodeSampledBitmap(sourcePath);
                    }
                } else {
                    bitmap = BitmapCache.decodeSampledBitmap(sourcePath);
                }

            } catch (Exception e) {

            }

            // Exceptions above are swallowed, so any failed decode ends here with the placeholder,
            // which is null before AlbumActivity has created it.
            if (bitmap == null) {
                bitmap = AlbumActivity.placeholderBitmap;
            }
            Log.e(cache.tag, "-------thumb------" + bitmap);
            // Stored under the same key loadBitmap checked, so the next request for this path is a
            // hit.
            cache.putBitmap(key, bitmap);
            if (callback != null) {
                // Without a callback the bitmap is only cached and the view stays cleared.
                cache.handler.post(new CallbackRunnable(this));
            }
        }
    }

    static class CallbackRunnable implements Runnable {
        final LoaderThread loader;

        CallbackRunnable(LoaderThread loader) {
            this.loader = loader;
        }

        public void run() {
            // Runs on the handler's thread, passing sourcePath so the receiver can check the view
            // still wants this image.
            loader.callback.onImageLoaded(loader.imageView, loader.bitmap, loader.sourcePath);
        }
    }
}
