/*
 * Draws a row of ring markers joined by line segments, with a label under each one. init, called
 * from the constructor, loads the colors and the text paint once. Each onDraw recomputes every
 * position from the measured size. The highlighted marker is a zero-based index stored by
 * setCurrentDay, and the setter does not invalidate the view.
 */
package britenex.sleep.view.sign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import britenex.sleep.R;
import britenex.sleep.common.ScreenUtil;

import java.util.Locale;

public class SignInBarView extends View {

    private int mBarLineColor;
    private Paint mTextPaint;
    private int mThumbBigSelect;
    private int mTextSelectColor;
    private int mTextUnSelectColor;
    private int mThumbBigUnSelectColor;
    private int mThumbSmallSelectColor;
    private int mThumbSmallUnSelectColor;
    private int mThumbCount = 7;
    /**
     * Zero-based index of the highlighted marker; any value outside 0 to mThumbCount - 1
     * highlights none.
     */
    private int mCurrentDay = 1;
    /**
     * Field initializers run after the View constructor, so getContext already works here.
     */
    private float mRadius = ScreenUtil.dp2px(getContext(), 3);


    public SignInBarView(Context context) {
        this(context, null);
    }

    public SignInBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void drawThumb(Canvas canvas) {
        // Each marker is centred in its own column, dv pixels wide. For example, a width of 700
        // gives dv = 100 and centres at 50, 150, ... 650.
        int dv = getMeasuredWidth() / mThumbCount;
        // Raises the marker row so that the ring and the text below it are centred together: half
        // the height minus half of (text size + ring diameter).
        int cy = (int) (getMeasuredHeight() / 2 - ((mTextPaint.getTextSize() + mRadius * 2) / 2f));
        Paint paint = new Paint();
        for (int i = 0; i < mThumbCount; i++) {
            int cx = i * dv + dv / 2;
            if (i == mCurrentDay) {
                paint.setColor(mThumbBigSelect);
                canvas.drawCircle(cx, cy, mRadius, paint);
                paint.setColor(mThumbSmallSelectColor);
                paint.setStyle(Paint.Style.FILL);
                // The inner disc is 2 dp smaller than the ring, which leaves a band of the outer
                // color showing.
                canvas.drawCircle(cx, cy, mRadius - ScreenUtil.dp2px(getContext(), 2), paint);
            } else {
                paint.setColor(mThumbBigUnSelectColor);
                canvas.drawCircle(cx, cy, mRadius, paint);
                paint.setColor(mThumbSmallUnSelectColor);
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cx, cy, mRadius - ScreenUtil.dp2px(getContext(), 2), paint);
            }
        }
        for (int i = 0; i < mThumbCount - 1; i++) {
            paint.setStrokeWidth(ScreenUtil.dp2px(getContext(), 1));
            int dv1 = dv / 2;
            float mRadius1 = mRadius;
            // Each segment stops at the edges of its two rings. With dv = 100 and radius 9,
            // segment 0 runs from 50 + 9 = 59 to 150 - 9 = 141.
            int sx = i * dv + dv1 + (int) mRadius1;
            int ex = (i + 1) * dv + dv1 - (int) mRadius1;
            paint.setColor(mBarLineColor);
            canvas.drawLine(sx, cy, ex, cy, paint);
        }


        for (int i = 0; i < mThumbCount; i++) {
            // The default label uses the one-based day number. The highlighted marker gets a fixed
            // label and the selected text color instead.
            String text = String.format(Locale.ENGLISH, "第%s天", i + 1);
            if (i == mCurrentDay) {
                mTextPaint.setColor(mTextSelectColor);
                text = "今天";
            } else {
                mTextPaint.setColor(mTextUnSelectColor);
            }
            // Subtracting half the measured width centres the text on the marker. The baseline
            // sits one text size plus one radius below the marker centre.
            canvas.drawText(text, i * dv + dv / 2 - getTextWidth(text) / 2f, cy + mTextPaint.getTextSize() + mRadius, mTextPaint);
        }
    }

    private void init() {
        mTextUnSelectColor = getResources().getColor(R.color.text_color_auxiliary);
        mTextSelectColor = getResources().getColor(R.color.sign_in_select_text_color);
        mBarLineColor = getResources().getColor(R.color.sign_in_bar_un_select_color);
        mThumbBigUnSelectColor = getResources().getColor(R.color.sign_in_thumb_big_bg_color);
        mThumbSmallUnSelectColor = getResources().getColor(R.color.sign_in_thumb_small_bg_color);
        mThumbBigSelect = getResources().getColor(R.color.sign_in_thumb_big_select_bg_color);
        mThumbSmallSelectColor = getResources().getColor(R.color.sign_in_thumb_small_select_bg_color);

        mTextPaint = new Paint();
        mTextPaint.setColor(mTextUnSelectColor);
        mTextPaint.setTextSize(ScreenUtil.sp2px(getContext(), 12));
        mTextPaint.setAntiAlias(true);
    }

    float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes whatever their mode, so wrap_content takes the full size the parent
        // offers.
        setMeasuredDimension(widthSize, heightSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }

    public void setCurrentDay(int currentDay) {
        this.mCurrentDay = currentDay;
    }
}
