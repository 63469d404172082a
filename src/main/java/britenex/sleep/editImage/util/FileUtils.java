package britenex.sleep.editImage.util;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the image editor.
 */
public class FileUtils {

    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
