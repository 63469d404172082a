package britenex.sleep.talk.publish;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

class ImageBucketAdapter$1 implements BitmapCache.ImageCallback {
    final ImageBucketAdapter adapter;

    ImageBucketAdapter$1(ImageBucketAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Sets the bitmap only if the view's tag still equals the source path it was loaded for. A
     * null view or bitmap is only logged. params[0] must be a String.
     */
    public final void onImageLoaded(ImageView imageView, Bitmap bitmap, java.lang.Object... params) {
        if (imageView == null || bitmap == null) {
            Log.e(adapter.tag, "callback, bmp null");
            return;
        }
        String path = (String) params[0];
        if (path != null && path.equals((String) imageView.getTag())) {
            imageView.setImageBitmap(bitmap);
        } else {
            Log.e(adapter.tag, "callback, bmp not match");
        }
    }
}
