/*
 * Pixel effects on Bitmaps. mosaic repaints the image as 10-pixel blocks that each take a single
 * colour, and blur runs a box blur across rows and then columns. Both build a new ARGB_8888 bitmap
 * of the source size and only read the source. boxBlur writes its output transposed, which lets
 * blur reuse it for the second axis, and clamp keeps the sampled indexes inside a row.
 */
package britenex.sleep.editImage.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class MosaicUtil{
    /**
     * 在像素级别进行马赛克变换
     */
    private static int[] mosaicPixels(int[] pixels, int w, int h,int block) {
        int endX, endY;
        // The block height follows the aspect ratio, so block 10 on a 200×100 image gives 5.
        int h_block = block * h / w;
        int[] dst_pixels = new int[w * h];
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                // Each pixel copies the one near the middle of its block: with block 10, x 23
                // samples x 25.
                endX = x - x % block + block / 2;
                endX = endX > w ? w : endX;
                endY = y - y % h_block + h_block / 2;
                endY = endY > h ? h : endY;
                int pixel = pixels[endX + endY * w];
                dst_pixels[x + y * w] = pixel;
            }
        }
        return dst_pixels;
    }
    /**
     * 马赛克变换
     * @param srcBmp 需要变换的位图
     */
    public static Bitmap mosaic(Bitmap srcBmp) {
        int width = srcBmp.getWidth();
        int height = srcBmp.getHeight();
        Bitmap bmp= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas =new Canvas(bmp);
        int blockSize = 10;
        // Counts block columns across the width, rounded up so a partial edge block is still
        // drawn; width 25 gives 3, and the last of them is clipped to x 20..25.
        int verticCount =(int) Math.ceil(width * 1.0f / blockSize);
        int horizontalCount =(int) Math.ceil(height * 1.0f / blockSize);
        Paint paint=new Paint();
        paint.setAntiAlias(true);
        for (int indexVertical = 0; indexVertical < verticCount; indexVertical++) {
            for (int indexHorizontal = 0; indexHorizontal < horizontalCount; indexHorizontal++) {
                int start_x = indexVertical * blockSize;
                int start_y = indexHorizontal * blockSize;
                int end_x = start_x + blockSize;
                end_x = end_x > width ? width : end_x;
                int end_y = start_y + blockSize;
                end_y = end_y > height ? height : end_y;
                // The block's top-left pixel, which always lies inside the bitmap, supplies its
                // fill colour.
                int centerX = start_x;
                int centerY = start_y;
                int pixel = srcBmp.getPixel(centerX, centerY);
                Rect rect=new Rect(start_x, start_y, end_x, end_y);
                paint.setColor(pixel);
                canvas.drawRect(rect,paint);
            }
        }
        canvas.save();
        return bmp;
    }
    public static Bitmap blur(Bitmap bitmap){
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] inPixels = new int[width * height];
        int[] outPixels = new int[width * height];
        Bitmap bmp= Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.getPixels(inPixels, 0, width, 0, 0, width, height);
        int radius = 8;
        int iterations = 1;
        for (int i = 0; i < iterations; i++) {
            // The first call writes the row blur transposed. The second call, with width and
            // height swapped, blurs what were columns and writes back into inPixels in row order.
            // Radius 8 averages 17 pixels.
            boxBlur(inPixels, outPixels, width, height, radius);
            boxBlur( outPixels, inPixels,height, width, radius);
        }
        bmp.setPixels(inPixels, 0, width, 0, 0, width, height);
        return bmp;
    }

    private static void boxBlur(int[] inPixels, int[] outPixels, int width, int height, int radius) {
        int widthMinus1 = width - 1;
        // r is the window length. The divide table maps any channel sum (at most 255·r) straight
        // to its average; with r 17, a sum of 4335 gives 255.
        int r = radius + radius + 1;
        int tableSize = 256 * r;
        int[] divide = new int[tableSize];
        for (int i = 0; i < tableSize; i++) {
            divide[i] = i / r;
        }
        int inIndex = 0;
        for (int y = 0; y < height; y++) {
            int outIndex = y;
            int ta = 0, tr = 0, tg = 0, tb = 0;
            // Seeds the running sums for x = 0, and clamp repeats the first pixel in place of
            // positions left of the row.
            for (int i = -radius; i <= radius; i++) {
                int rgb = inPixels[inIndex + clamp(i, 0, widthMinus1)];
                ta += (rgb >> 24) & 0xff;
                tr += (rgb >> 16) & 0xff;
                tg += (rgb >> 8) & 0xff;
                tb += rgb & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Writes the average into column y of the transposed output. The window then
                // slides by adding the pixel entering at x + radius + 1 and removing the one at x
                // − radius, both clamped to the row ends.
                outPixels[outIndex] = (divide[ta] << 24) | (divide[tr] << 16) | (divide[tg] << 8) | divide[tb];
                int i1 = x + radius + 1;
                if (i1 > widthMinus1) i1 = widthMinus1;
                int i2 = x - radius;
                if (i2 < 0) i2 = 0;
                int rgb1 = inPixels[inIndex + i1];
                int rgb2 = inPixels[inIndex + i2];
                ta += ((rgb1 >> 24) & 0xff) - ((rgb2 >> 24) & 0xff);
                tr += ((rgb1 & 0xff0000) - (rgb2 & 0xff0000)) >> 16;
                tg += ((rgb1 & 0xff00) - (rgb2 & 0xff00)) >> 8;
                tb += (rgb1 & 0xff) - (rgb2 & 0xff);
                outIndex += height;
            }
            inIndex += width;
        }
    }


    private static int clamp(int x, int a, int b) {
        return (x < a) ? a : (x > b) ? b : x;
    }

    public static enum Effect{
       MOSAIC,BLUR,FLOWER
    }
}
