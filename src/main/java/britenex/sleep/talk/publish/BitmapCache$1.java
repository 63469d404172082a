package britenex.sleep.talk.publish;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

/**
 * Decodes one image off the calling thread and stores it under key.
 */
class BitmapCache$1 extends Thread {
    Bitmap bitmap;
    final BitmapCache cache;
    final boolean fromFile;
    final String filePath;
    final String sourcePath;
    final String key;
    final BitmapCache.ImageCallback callback;
    final ImageView imageView;

    BitmapCache$1(BitmapCache cache, boolean fromFile, String filePath, String sourcePath,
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
                // Full decode of the thumbnail file; if that yields nothing, a sampled decode of
                // the source image follows.
                bitmap = BitmapFactory.decodeFile(filePath);
                if (bitmap == null) {
                    bitmap = BitmapCache.decodeSampledBitmap(sourcePath);
                }
            } else {
                bitmap = BitmapCache.decodeSampledBitmap(sourcePath);
            }

        } catch (Exception e) {

        }

        // Decode errors are swallowed. Any failure ends with the shared placeholder, which is then
        // cached under key like a real image.
        if (bitmap == null) {
            bitmap = AlbumActivity.placeholderBitmap;
        }
        Log.e(cache.tag, "-------thumb------" + bitmap);
        cache.putBitmap(key, bitmap);
        if (callback != null) {
            cache.handler.post(new BitmapCache$1$1(this));
        }
    }
}
