/*
 * A View that draws one of three round icons at a fixed square size. TYPE_ARROW is a grey disc
 * with a curved arrow, TYPE_PHOTO a grey disc with a bitmap resource, and TYPE_CHECK a white disc
 * with a green check mark. All geometry comes from the size passed to the two-argument
 * constructor. The one-argument constructor leaves type and size at 0, so that view draws nothing
 * and measures 0×0. The static helpers decode a resource in two passes: bounds first, then pixels
 * at a power-of-two sample size, with an exact rescale only when that size is odd.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import britenex.sleep.R;

public class TypeButton extends View {
    public static final int TYPE_ARROW = 1;
    public static final int TYPE_CHECK = 2;
    public static final int TYPE_PHOTO = 3;
    private Path path;
    private Paint paint;

    private RectF arcBounds;
    private float strokeWidth;
    private int size;
    private float centerX;
    private float centerY;
    private float radius;
    private float unit;
    private int type;

    public TypeButton(Context context) {
        super(context);
    }

    public TypeButton(Context context, int type, int size) {
        super(context);
        this.type = type;
        this.size = size;
        // Centre sits at (radius, radius); for size 120 that gives radius 60, unit 10 and stroke
        // 2.4.
        radius = size / 2f;
        centerX = radius;
        centerY = centerX;
        paint = new Paint();
        path = new Path();
        strokeWidth = size / 50f;
        unit = size / 12f;
        // A 2-unit square to the right of centre, from (cx, cy−u) to (cx+2u, cy+u), forming the
        // arrow's half-circle turn.
        arcBounds = new RectF(centerX, centerY - unit, centerX + unit * 2, centerY + unit);
    }

    public static Bitmap decodeScaledBitmap(Resources res, int resId, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return scaleBitmap(BitmapFactory.decodeResource(res, resId, options), reqWidth, reqHeight, options.inSampleSize);
    }

    private static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        // Subsampling starts only when the source exceeds the request in at least one dimension.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = height / 2;
            final int widthRatio = width / 2;

            // Doubles while both halved sides still exceed the request: for 800×600 against
            // 100×100, the halves 400 and 300 go to sample 2, then 200/150 to 4, then 100/75
            // stops, so the result is 4.
            while (heightRatio / sampleSize > reqHeight
                    && widthRatio / sampleSize > reqWidth) {
                sampleSize *= 2;
            }
        }

        return sampleSize;
    }

    private static Bitmap scaleBitmap(Bitmap bitmap, int reqWidth, int reqHeight, int inSampleSize) {

        // Sample sizes are powers of two, so only 1 reaches the exact rescale; any even size
        // returns the subsampled bitmap at its own dimensions.
        if (inSampleSize % 2 == 0) {
            return bitmap;
        }

        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);

        // createScaledBitmap may return the same object when no change is needed, and recycling
        // that object would free the returned bitmap.
        if (bitmap != scaledBitmap) {
            bitmap.recycle();
        }
        return scaledBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (type == TYPE_ARROW) {
            paint.setAntiAlias(true);
            paint.setColor(0xeecccccc);
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(centerX, centerY, radius, paint);

            paint.setColor(Color.BLACK);


            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Stroke from just left of centre along the bottom, then a 180° counter-clockwise arc
            // from the bottom of arcBounds over its right side to its top, then left to (cx−u,
            // cy−u).
            path.moveTo(centerX - unit / 7, centerY + unit);
            path.lineTo(centerX + unit, centerY + unit);
            path.arcTo(arcBounds, 90, -180);
            path.lineTo(centerX - unit, centerY - unit);
            canvas.drawPath(path, paint);

            paint.setStyle(Paint.Style.FILL);
            path.reset();
            // Filled arrowhead at the stroke's end, with its tip pointing left at (cx−1.6u, cy−u).
            path.moveTo(centerX - unit, (float) (centerY - unit * 1.5));
            path.lineTo(centerX - unit, (float) (centerY - unit / 2.3));
            path.lineTo((float) (centerX - unit * 1.6), centerY - unit);
            path.close();
            canvas.drawPath(path, paint);
        }

        if(type == TYPE_PHOTO){
            paint.setAntiAlias(true);
            paint.setColor(0xeecccccc);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);

            new BitmapFactory.Options();
            // Requests size/3 by (size/3)/1.31 pixels; for size 120 that is 40 by 30, after int
            // division and a truncating cast.
            Bitmap bm = decodeScaledBitmap(getResources(), R.drawable.picture_edit, size / 3, (int) (size / 3 / 1.31));

            // With unit = size/12, 2u = size/6, so a bitmap exactly size/3 wide is centred
            // horizontally; 1.5u ≈ half its height.
            canvas.drawBitmap(bm, centerX - unit * 2, centerY - (int) (unit * 1.5), paint);


        }


        if (type == TYPE_CHECK) {
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, radius, paint);


            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xff00cc00);
            paint.setStrokeWidth(strokeWidth);
            // Closed outline: from the left point down to the bottom vertex, up to the right tip,
            // then back to just above the bottom vertex, stroked in green.
            path.moveTo(centerX - size / 6f, centerY);
            path.lineTo(centerX - size / 21.2f, centerY + size / 7.7f);
            path.lineTo(centerX + size / 4f, centerY - size / 8.5f);
            path.lineTo(centerX - size / 21.2f, centerY + size / 9.4f);
            path.close();
            canvas.drawPath(path, paint);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs and always reports size × size.
        setMeasuredDimension(size, size);
    }
}
