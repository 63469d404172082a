/*
 * A Glide bitmap transformation that redraws each loaded image onto a same-sized ARGB_8888 bitmap
 * with rounded corners. The corner radius is converted from dp to pixels once, at construction,
 * and is also folded into the disk cache key.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {

    /**
     * Per instance, set once by the constructor.
     */
    private float radius = 0f;

    public GlideRoundTransform(int dp) {
        this(null, dp);
    }

    public GlideRoundTransform(Context context, int dp) {
        super();
        // The context argument is not used; density comes from the system display metrics, so dp
        // 10 on a density-3 screen gives a 30 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {

        // outWidth and outHeight are ignored; the output keeps the source's own size.
        return roundCrop(pool, bitmap);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {

        if (source == null) return null;

        // Reuses a pooled bitmap of matching size and config when one is available, otherwise
        // allocates a new one.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }


        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader maps the source pixels onto the rounded rectangle; only that shape is
        // drawn onto the result.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The rounded radius is part of the key, so different radii get different cache keys.
        messageDigest.update((getClass().getName() + Math.round(radius)).getBytes(CHARSET));
    }
}
