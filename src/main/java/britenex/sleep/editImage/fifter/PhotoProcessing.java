/*
 * Turns a bitmap into a colour-filtered copy chosen by index. Each case builds an Android
 * ColorMatrix. One draw through a ColorMatrixColorFilter then paints the source into a new bitmap.
 * Indexes outside 1 to 5 skip all work.
 */
package britenex.sleep.editImage.fifter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * The photo filters of the editor, by their index in filter_name_arrays: 0 original, 1 soft,
 * 2 black and white, 3 sepia, 4 vivid, 5 warm.
 */
public class PhotoProcessing {

    /**
     * The source is never drawn on. Callers get either a new ARGB_8888 bitmap of the same size or,
     * for index 0 or any unknown index, the same object they passed in.
     */
    public static Bitmap filterPhoto(Bitmap bitmap, int index) {
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                // postConcat applies the second matrix after the saturation step. Each channel
                // becomes 0.9 times its desaturated value plus 20, so a grey of 100 comes out as
                // 110.
                matrix.setSaturation(0.7f);
                matrix.postConcat(new ColorMatrix(new float[]{
                        0.9f, 0, 0, 0, 20, 0, 0.9f, 0, 0, 20, 0, 0, 0.9f, 0, 20, 0, 0, 0, 1, 0}));
                break;
            case 2:
                matrix.setSaturation(0);
                break;
            case 3:
                // After full desaturation, red gains 40, green gains 20 and blue loses 20, so a
                // grey of 100 becomes 140, 120, 80.
                matrix.setSaturation(0);
                matrix.postConcat(new ColorMatrix(new float[]{
                        1, 0, 0, 0, 40, 0, 1, 0, 0, 20, 0, 0, 1, 0, -20, 0, 0, 0, 1, 0}));
                break;
            case 4:
                matrix.setSaturation(1.6f);
                break;
            case 5:
                // set replaces the whole matrix. Red becomes 1.1 R + 10 and blue becomes 0.9 B -
                // 10, so a red of 200 gives 230 and a blue of 100 gives 80. ColorMatrix clamps
                // each result to 0..255.
                matrix.set(new float[]{
                        1.1f, 0, 0, 0, 10, 0, 1, 0, 0, 0, 0, 0, 0.9f, 0, -10, 0, 0, 0, 1, 0});
                break;
            default:
                // Returns the input itself, not a copy, so recycling this result also recycles the
                // source.
                return bitmap;
        }
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
