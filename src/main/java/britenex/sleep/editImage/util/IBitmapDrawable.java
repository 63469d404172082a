/*
 * A single accessor through which an implementation hands out a Bitmap.
 */
package britenex.sleep.editImage.util;

import android.graphics.Bitmap;

public interface IBitmapDrawable {
    Bitmap getBitmap();
}
