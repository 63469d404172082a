package britenex.sleep.common;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collection;

public class BitmapUtils {


    public static String getCachedImagePath(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        // A path is returned only when the disk cache has an entry and that file still exists;
        // every other case, including an empty uri, returns an empty string.
        if (ImageLoader.getInstance().getDiskCache().get(uri) != null) {
            String cachePath = "";
            cachePath += ImageLoader.getInstance().getDiskCache().get(uri).getPath();
            File imgFile = new File(cachePath);
            if (imgFile.exists()) {
                return "file://" + cachePath;
            }
        }
        return "";

    }


    public static boolean isImageCached(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Collection<String> keys = ImageLoader.getInstance().getMemoryCache().keys();
        boolean isContain = false;
        for (String key : keys) {
            // A substring match, so any memory-cache key that contains the uri plus extra
            // characters counts as cached.
            if (key.contains(uri)) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    public static Bitmap compressToLimit(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//100表示最高质量，将压缩后的数据放入baos中
        int kilobyte = 1024;
        int targetSize = 32;

        // Integer division floors the size, so a 32.9 KB encoding counts as 32 and the bitmap is
        // returned unchanged.
        int bitmapSizeB = baos.toByteArray().length / kilobyte;
        if (bitmapSizeB > targetSize) {
            // Dividing each side by sqrt(ratio) cuts the pixel count by the ratio; for example,
            // 128 KB gives ratio 4, so each side is halved. JPEG size does not scale exactly with
            // pixel count, so the result only lands near 32 KB.
            double reSize = bitmapSizeB / (double) targetSize;
            image = scaleBitmap(image, image.getWidth() / Math.sqrt(reSize), image.getHeight() / Math.sqrt(reSize));
            Log.d("share", image.getByteCount() + " 单位为kb时:" + BitmapUtils.getBitmapSizeKb(image));
        }
        return image;
    }

    public static double getBitmapSizeKb(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//100表示最高质量，将压缩后的数据放入baos中
        int kilobyte = 1024;
        // Counts whole kilobytes only and returns the result as a double.
        return baos.toByteArray().length / kilobyte;
    }

    public static Bitmap scaleBitmap(Bitmap mBitmap, double desWidth, double desHeight) {
        float fwidth = mBitmap.getWidth();
        float fheight = mBitmap.getHeight();
        Matrix m = new Matrix();
        m.postScale((float) desWidth / fwidth,
                (float) desHeight / fheight);//长和宽放大缩小的比例
        // filter=true applies bilinear filtering while scaling; when the matrix scales, a new
        // bitmap comes back and the input bitmap is not recycled here.
        mBitmap = Bitmap.createBitmap(mBitmap, 0, 0, (int) fwidth,
                (int) fheight, m, true);
        return mBitmap;
    }


}
