package britenex.sleep.talk.publish;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 回调接口，需自己实现，实现相关ui操作
 *
 */
public interface BitmapCache$ImageCallback {
    /**
     * BitmapCache passes the source path as params[0].
     */
    public void onImageLoaded(ImageView imageView, Bitmap bitmap,
                              Object... params);
}
