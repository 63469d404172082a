/*
 * Draws an arc-shaped progress bar. onDraw builds one oversized oval rectangle the first time it
 * runs. drawBgProgress then paints a 55° gradient arc with a start dot, an end dot and their
 * labels, and drawProgress lays a white arc over it whose length follows
 * mCurrentProgress/mMaxProgress. Both arcs begin at startAngle and sweep negatively, so the white
 * arc grows along the background from the same point. Only the progress setters redraw; the other
 * setters show on the next draw.
 */
package britenex.sleep.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Arrays;

/**
 * 年轮进度条
 *
 */
public class IntegralProgressBar extends View {
    private float mMaxProgress = 100;   //进度条最大值
    private float mCurrentProgress = 0; //当前进度
   private  String mStartText="Lv2学者100积分";
    private  String mEndText="Lv3行家200积分";

    private OnProgressBarListener mListener;

    public interface OnProgressBarListener {
        /**
         * 当进度改变的时候
         *
         */
        void onProgressChange(int current, int max);
    }

    private RectF mArcRectF;

    /**
     * Android angles grow clockwise from 3 o'clock, so 95° is just past straight down and the
     * negative sweeps run counterclockwise from there.
     */
    private int startAngle = 90+5;
    //总共的角度
    private int mTotalSweepAngle = 55;
    //圆点x轴标签
    private float startTag =0.1f;
    /**
     * Fractions of the background path's length where the white start dot (startTag) and gradient
     * end dot (entTag) sit; drawProgress also bounds its arc with them.
     */
    private float entTag = 0.8f;

    //半径
    private float mRadio =dp2px(6);


    public IntegralProgressBar(Context context) {
        this(context, null);
    }

    public IntegralProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * 绘制背景圆环
     *
     * @param canvas
     */
    @SuppressLint("DrawAllocation")
    private void drawBgProgress(Canvas canvas) {
        /**
         * 圆环的画笔
         */
        Paint circlePaint = new Paint();
        //设置抗锯齿
        circlePaint.setAntiAlias(true);
        //画笔宽度
        circlePaint.setStrokeWidth(dp2px(2));
        //画笔样式--空心
        circlePaint.setStyle(Paint.Style.STROKE);


        //渐变色
        LinearGradient  linearGradient = new LinearGradient(0, 0, getWidth(), getHeight(), Color.parseColor("#217B8B"), Color.parseColor("#9CE5EF"), Shader.TileMode.CLAMP);
        circlePaint.setShader(linearGradient);

        Path path = new Path();

        path.addArc(mArcRectF, startAngle, -mTotalSweepAngle);
        canvas.drawPath(path, circlePaint);
        PathMeasure pathMeasure = new PathMeasure(path, false);
        Matrix   matrix=new Matrix();
        // Fills matrix with the translation to the point at entTag of the arc length; mapping a
        // zero point through it gives that point, so tan holds a position, not a tangent.
        pathMeasure.getMatrix(entTag*pathMeasure.getLength(),matrix,PathMeasure.POSITION_MATRIX_FLAG);
        float[] tan = new float[2];
        circlePaint.setStyle(Paint.Style.FILL);
        matrix.mapPoints(tan);
        Log.e("AAA", "onDraw: " + Arrays.toString(tan));
   
        canvas.drawCircle(tan[0],tan[1],mRadio,circlePaint);



        pathMeasure.getMatrix(startTag*pathMeasure.getLength(),matrix,PathMeasure.POSITION_MATRIX_FLAG);
        float[] tan2 = new float[2];
        matrix.mapPoints(tan2);
        // Reset drops the gradient shader, stroke style and anti-aliasing, so the start dot is a
        // plain filled white circle.
        circlePaint.reset();

        Log.e("AAA", "onDraw: " + Arrays.toString(tan2));
        circlePaint.setColor(Color.WHITE);
        canvas.drawCircle(tan2[0],tan2[1],mRadio,circlePaint);


        Paint textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(sp2px(12));
        textPaint.setColor(Color.parseColor("#4599A8"));
        // Width of the start label only; both labels shift left by part of it, a third and a half,
        // and sit one text size plus 8dp below their dots.
        float v = textPaint.measureText(mStartText);


            canvas.drawText(mStartText, tan2[0] - v / 3, tan2[1]+textPaint.getTextSize()+dp2px(8), textPaint);
            canvas.drawText(mEndText, tan[0] - (v / 2), tan[1]+textPaint.getTextSize()+dp2px(8), textPaint);

       



    }

    /**
     * 绘制进度
     *
     * @param canvas
     */
    @SuppressLint("DrawAllocation")
    private void drawProgress(Canvas canvas) {
        Paint circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeWidth(dp2px(2));
        circlePaint.setStyle(Paint.Style.STROKE);

        circlePaint.setColor(Color.WHITE);
        //设置画笔线帽样式
        circlePaint.setStrokeCap(Paint.Cap.ROUND);





        Path path = new Path();

        // With the defaults: 55 − 55 × (1 − 0.8 + 0.1) = 38.5°, the span between the two tags.
        float i = mTotalSweepAngle - mTotalSweepAngle * (1-entTag+startTag);
        // Zero progress gives 55 × 0.1 = 5.5°, the start tag's share; full progress gives 36.5 +
        // 5.5 = 42°, 2° short of the end tag's 44°. Progress above the maximum, possible through
        // setCurrentProgress, goes further.
        float v = (i - 2) * (mCurrentProgress / mMaxProgress)+mTotalSweepAngle*startTag;
        path.addArc(mArcRectF, startAngle, -v);
        canvas.drawPath(path, circlePaint);


    }

    /**
     * EXACTLY uses the given size, and UNSPECIFIED uses the suggested minimum plus padding.
     * AT_MOST takes the larger of the two for width, so the width fills the available space, and
     * the smaller for height.
     */
    private int measure(int measureSpec, boolean isWidth) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int value = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        switch (mode) {
            case MeasureSpec.EXACTLY:
                result = value;
                break;
            case MeasureSpec.UNSPECIFIED:
                result = (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight()) + padding;
                break;
            case MeasureSpec.AT_MOST:
                if (isWidth) {
                    result = Math.max((getSuggestedMinimumWidth() + padding), value);
                } else {
                    result = Math.min((getSuggestedMinimumHeight() + padding), value);
                }
                break;
        }
        return result;
    }

    public float sp2px(float sp) {
        return getResources().getDisplayMetrics().scaledDensity * sp;
    }
    public float dp2px(float dp) {
        // The +0.5 stays in the float result, so 6dp at density 2 gives 12.5px.
        return getResources().getDisplayMetrics().density * dp + 0.5f;
    }
    public float getMax() {
        return mMaxProgress;
    }

    public float getProgress() {
        return mCurrentProgress;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // Built once from the first-draw size and then reused. It reaches past the left, top and
        // right edges, with its bottom one padding above the view's bottom, so only a lower slice
        // of a large oval shows.
        if (mArcRectF == null) {
          float padding = sp2px(34);
            mArcRectF = new RectF(-getWidth()-padding, -getHeight()-padding*4, getWidth()+padding*3, getHeight()-padding);
        }
        drawBgProgress(canvas);
        drawProgress(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measure(widthMeasureSpec, true);
        int height = measure(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }









    /**
     * Unlike setProgress, this accepts any value unchecked and redraws.
     */
    public void setCurrentProgress(float currentProgress) {
        this.mCurrentProgress = currentProgress;
        invalidate();
    }

    public void setEndText(String mEndText) {
        this.mEndText = mEndText;
    }

    public void setMaxProgress(float mMaxProgress) {
        this.mMaxProgress = mMaxProgress;
    }

    public void setOnProgressBarListener(OnProgressBarListener listener) {
        this.mListener = listener;
    }


    /**
     * Values above getMax or below zero are ignored, with no redraw.
     */
    public void setProgress(int progress) {
        if (progress > getMax() || progress<0) {
            return;
        }
        mCurrentProgress = progress;
        invalidate();
    }

    public void setStartText(String mStartText) {
        this.mStartText = mStartText;
    }


}
