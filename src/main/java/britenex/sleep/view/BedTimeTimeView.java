/*
 * Draws a circular progress dial: a dial bitmap centered in the view, a thin background ring
 * around it, a colored arc that starts at the top and sweeps clockwise in proportion to the value,
 * and an indicator bitmap at the arc's end. onLayout stores the view center, and setValue turns
 * the clamped value into a sweep angle and requests a redraw. onDraw rebuilds the ring bounds from
 * the dial bitmap's size before drawing the ring, so the ring sits 10dp outside the dial on each
 * side.
 */
package britenex.sleep.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import britenex.sleep.R;

public class BedTimeTimeView extends View {

    private static final String TAG = "BedTimeTimeView";

    public BedTimeTimeView(Context context) {
        super(context, null);
        init();
    }

    public BedTimeTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private Paint progressPaint;
    private int progressColor;
    private int progressBgColor;
    private int mViewCenterX;
    private int mViewCenterY;
    private int progress = 0;
    private float maxValue = 100;
    private RectF mRectF;
    /**
     * Sweep angle of the colored arc in degrees; setValue recomputes it as progress / maxValue *
     * 360.
     */
    private float mSelectRing = 90;
    /**
     * In Canvas arc angles -90 degrees is twelve o'clock, so the arc grows clockwise from the top.
     */
    private float startAngle = -90;

    /**
     * Needs mRectF, which onDraw sets just before calling this. The full 360-degree background
     * ring is drawn first so the colored arc paints over it.
     */
    private void drawColorRing(Canvas canvas) {
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(dp2px(2));
        progressPaint.setColor(progressBgColor);
        canvas.drawArc(mRectF, 0, 360, false, progressPaint);
        progressPaint.setColor(progressColor);
        canvas.drawArc(mRectF, startAngle, mSelectRing, false, progressPaint);
        // The same arc is rebuilt as a Path so PathMeasure can report where it ends: getMatrix at
        // the full length gives a translation to the end point, and mapping the origin through it
        // yields that point's coordinates.
        Path path = new Path();
        path.addArc(mRectF, startAngle, mSelectRing);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        Matrix matrix = new Matrix();
        pathMeasure.getMatrix(pathMeasure.getLength(), matrix, PathMeasure.POSITION_MATRIX_FLAG);
        float[] xy = new float[2];
        matrix.mapPoints(xy);//此点即为当前弧度对应的坐标。也就是最终绘出图片的位置
        // A mapped point of (0,0) is taken as no end point found, and no indicator is drawn.
        if (xy[0] == 0 && xy[1] == 0) {
            return;
        }
        Bitmap realTimeBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_zhunbei_jindu);
        drawNormalBg(canvas, (int) xy[0], (int) xy[1], realTimeBitmap);
    }

    /**
     * Uses the system display density and adds 0.5 so the int cast rounds to nearest, e.g. 20dp at
     * density 2.75 gives 55.5, stored as 55.
     */
    public int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private void init() {
        progressPaint = new Paint();
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
        progressColor = getResources().getColor(R.color.button_bg_color);
        progressBgColor = getResources().getColor(R.color.betime_time_progress_bg);
        setAntialias(progressPaint);
    }

    private void setAntialias(Paint paint) {
        paint.setAntiAlias(true);
    }

    public int getMaxValue() {
        return (int) maxValue;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The dial bitmap is decoded on every draw and drawn at its own pixel size, centered on
        // the view.
        Bitmap drawableBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_zhunbei_biaopan);
        drawNormalBg(canvas, mViewCenterX, mViewCenterY, drawableBitmap);
        // Example: a 200x200 px dial with dp2px(20) = 40 gives a 240x240 ring box centered on the
        // view.
        float width = drawableBitmap.getWidth() + dp2px(20);
        float height = drawableBitmap.getHeight() + dp2px(20);
        float left = mViewCenterX - (width / 2);
        float top = mViewCenterY - (height / 2);
        mRectF = new RectF(left, top, left + width, top + height);
        drawColorRing(canvas);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int mWidth = this.getMeasuredWidth();
        int mHeight = this.getMeasuredHeight();
        // Half the measured size with integer division; onDraw centers both the dial and the ring
        // on this point.
        mViewCenterX = mWidth / 2;
        mViewCenterY = mHeight / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Only stores the new maximum; the current progress and sweep keep their old values until
     * setValue runs again.
     */
    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    /**
     * Values above maxValue are clamped to it, so the sweep stays within a full circle; e.g.
     * maxValue 100 and value 25 give a 90-degree sweep.
     */
    public void setValue(int value) {
        this.progress = value > maxValue ? (int) maxValue : value;
        this.mSelectRing = progress / maxValue * 360;
        invalidate();
    }

    /**
     * Draws the bitmap unscaled with its center at (x, y); e.g. a 40x30 bitmap at (100, 100) fills
     * (80, 85)-(120, 115).
     */
    private void drawNormalBg(Canvas canvas, int x, int y, Bitmap drawableBitmap) {
        int drawableBitmapWidth = drawableBitmap.getWidth();
        int drawableBitmapHeight = drawableBitmap.getHeight();
        Rect mRect = new Rect(x - drawableBitmapWidth / 2, y - drawableBitmapHeight / 2,
                x - drawableBitmapWidth / 2 + drawableBitmapWidth, y - drawableBitmapHeight / 2 + drawableBitmapHeight);
        canvas.drawBitmap(drawableBitmap, new Rect(0, 0, drawableBitmapWidth, drawableBitmapHeight), mRect, new Paint());
    }
}
