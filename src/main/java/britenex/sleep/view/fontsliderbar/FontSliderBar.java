/*
 * Draws a horizontal bar with tickCount evenly spaced ticks, a label above tick normalCount and a
 * round thumb. The chained setters only store values; applay then requests a new measure and draw.
 * Touch moves the thumb freely along the bar, and on release it snaps, optionally animated, to the
 * nearest tick and reports a changed index. thumbX holds the drawn position, and -1 means it is
 * recomputed from currentIndex at the next draw.
 */
package britenex.sleep.view.fontsliderbar;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字体大小滑块：一条横线上tickCount个刻度，滑块停在刻度上；"标准"标在normalCount处
 */
public class FontSliderBar extends View {

    public interface OnSliderBarChangeListener {
        void onIndexChanged(FontSliderBar bar, int index);
    }

    private static final String NORMAL_TEXT = "标准";

    private int tickCount = 5;
    /**
     * Defaults to 0, so the label sits over the first tick; a value outside 0..tickCount-1 hides
     * it.
     */
    private int normalCount;
    private int tickHeight = 30;
    private int textPadding = 20;
    private int thumbRadius = 20;
    private int thumbColorNormal = 0xFF888888;
    private int thumbColorPressed = 0xFF888888;
    private boolean animation = true;
    private OnSliderBarChangeListener listener;

    private int currentIndex;
    private float thumbX = -1;
    private boolean pressed;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FontSliderBar(Context context) {
        this(context, null);
    }

    public FontSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setStrokeWidth(3);
        barPaint.setColor(0xFFCCCCCC);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40);
        textPaint.setColor(0xFF333333);
    }

    public FontSliderBar setTickCount(int tickCount) {
        // At least two ticks, because tickX divides by tickCount - 1.
        this.tickCount = Math.max(2, tickCount);
        return this;
    }

    public FontSliderBar setNormalCount(int normalCount) {
        this.normalCount = normalCount;
        return this;
    }

    public FontSliderBar setTickHeight(int tickHeight) {
        this.tickHeight = tickHeight;
        return this;
    }

    public FontSliderBar setBarColor(int color) {
        barPaint.setColor(color);
        return this;
    }

    public FontSliderBar setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    public FontSliderBar setTextPadding(int textPadding) {
        this.textPadding = textPadding;
        return this;
    }

    public FontSliderBar setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        return this;
    }

    public FontSliderBar setThumbRadius(int thumbRadius) {
        this.thumbRadius = thumbRadius;
        return this;
    }

    public FontSliderBar setThumbColorNormal(int color) {
        this.thumbColorNormal = color;
        return this;
    }

    public FontSliderBar setThumbColorPressed(int color) {
        this.thumbColorPressed = color;
        return this;
    }

    public FontSliderBar setOnSliderBarChangeListener(OnSliderBarChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public FontSliderBar setThumbIndex(int index) {
        // Clamped against the current tickCount, so call setTickCount first. The listener is not
        // told, and nothing redraws until applay or another invalidate.
        this.currentIndex = Math.max(0, Math.min(tickCount - 1, index));
        thumbX = -1;
        return this;
    }

    public FontSliderBar withAnimation(boolean animation) {
        this.animation = animation;
        return this;
    }

    /**
     * 按上面的设置重新测量和绘制
     */
    public void applay() {
        requestLayout();
        invalidate();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    private float barLeft() {
        // The bar is inset by the thumb radius at both ends, so the thumb circle stays inside the
        // padding.
        return getPaddingLeft() + thumbRadius;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float tickX(int index) {
        // Width 500, no padding and thumbRadius 20 give a bar from 20 to 480; with five ticks,
        // they lie at 20, 135, 250, 365 and 480.
        return barLeft() + (barRight() - barLeft()) * index / (tickCount - 1);
    }

    private float barY() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The bar sits below the label and textPadding, centred in a band as tall as the larger of
        // the tick and the thumb. onMeasure reserves that whole band plus the bottom padding.
        return getPaddingTop() + (fm.descent - fm.ascent) + textPadding + Math.max(tickHeight / 2f, thumbRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        int height = (int) Math.ceil(getPaddingTop() + (fm.descent - fm.ascent) + textPadding
                + 2 * Math.max(tickHeight / 2f, thumbRadius) + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new width moves every tick, so the thumb position is recomputed at the next draw.
        thumbX = -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = barY();
        canvas.drawLine(barLeft(), y, barRight(), y, barPaint);
        for (int i = 0; i < tickCount; i++) {
            float x = tickX(i);
            canvas.drawLine(x, y - tickHeight / 2f, x, y + tickHeight / 2f, barPaint);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        if (normalCount >= 0 && normalCount < tickCount) {
            // The baseline is lifted by the descent, so the label's bottom ends textPadding above
            // the tick band.
            canvas.drawText(NORMAL_TEXT, tickX(normalCount), y - Math.max(tickHeight / 2f, thumbRadius) - textPadding - fm.descent, textPaint);
        }
        if (thumbX < 0) {
            thumbX = tickX(currentIndex);
        }
        thumbPaint.setColor(pressed ? thumbColorPressed : thumbColorNormal);
        canvas.drawCircle(thumbX, y, thumbRadius, thumbPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // x is clamped to the bar ends, which keeps the rounded index within 0..tickCount-1.
        float x = Math.max(barLeft(), Math.min(barRight(), event.getX()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            // DOWN has no break and falls through to here, so the thumb jumps to the touch point
            // at once.
            case MotionEvent.ACTION_MOVE:
                thumbX = x;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                // Nearest tick by rounding: with the bar from 20 to 480 and five ticks, a release
                // at x = 300 gives 280 / 460 * 4 = 2.43, so index 2.
                int index = Math.round((x - barLeft()) / (barRight() - barLeft()) * (tickCount - 1));
                // The thumb snaps on every release, even when the index is unchanged; the listener
                // fires only on a change.
                moveThumbTo(index);
                if (index != currentIndex) {
                    currentIndex = index;
                    if (listener != null) {
                        listener.onIndexChanged(this, index);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumbTo(int index) {
        float target = tickX(index);
        if (!animation) {
            thumbX = target;
            invalidate();
            return;
        }
        // Animates from wherever the thumb was released to the tick over 150 ms, redrawing on each
        // frame.
        ValueAnimator animator = ValueAnimator.ofFloat(thumbX, target);
        animator.setDuration(150);
        animator.addUpdateListener(a -> {
            thumbX = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }
}
