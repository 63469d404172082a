/*
 * Single-method interface: the caller receives the finished poster as a Bitmap.
 */
package britenex.sleep.interf;

import android.graphics.Bitmap;

/**
 * 海报图片分享回调
 */
public interface ImageShareListener {
    void onImageShare(Bitmap bitmap);
}
