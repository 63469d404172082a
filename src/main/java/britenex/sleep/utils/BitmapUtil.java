package britenex.sleep.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saving pictures, and fitting a chat picture into the shape of its bubble.
 */
public class BitmapUtil {

    /** Writes the picture as a JPEG into dir/fileName; returns its path, or "" when that fails. */
    public static String saveBitmap(Bitmap bitmap, String dir, String fileName, int quality) {
        try {
            new File(dir).mkdirs();
            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Bitmap getBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The picture stretched to the size of the mask. */
    public static Bitmap scaleBitmap(Bitmap mask, Bitmap picture) {
        return Bitmap.createScaledBitmap(picture, mask.getWidth(), mask.getHeight(), true);
    }

    /** The picture kept only where the mask is opaque. */
    public static Bitmap maskBitmap(Bitmap mask, Bitmap picture) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(mask, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, 0, 0, paint);
        return result;
    }
}
