/*
 * A View that, on setPercentData, stores the value and unit and animates a shown fill from 0 to
 * the value over one second. Each frame redraws a faint full ring with a blue arc over it sized by
 * the shown fill. The centre text shows the final value at once.
 */
package britenex.sleep.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Ring filled to a percentage, with the value and its unit in the middle; the fill animates in.
 */
public class CircleBar extends View {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int percent;
    private float shown;
    private String unit = "";

    public CircleBar(Context context) {
        this(context, null);
    }

    public CircleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(12);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(40);
        textPaint.setColor(0xFFFFFFFF);
    }

    public void setPercentData(int percent, String unit, Interpolator interpolator) {
        this.percent = percent;
        this.unit = unit;
        ValueAnimator animator = ValueAnimator.ofFloat(0, percent);
        animator.setInterpolator(interpolator);
        animator.setDuration(1000);
        animator.addUpdateListener(a -> {
            shown = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth();
        // Insetting the oval by the stroke width keeps the thick stroke inside the view's edges.
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        ringPaint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(0xFF4FC3F7);
        // The arc starts at 12 o'clock and sweeps clockwise, so a shown value of 25 gives 90°.
        canvas.drawArc(oval, -90, 360 * shown / 100f, false, ringPaint);
        // Adding a third of the text size to the baseline moves the text roughly to the vertical
        // middle.
        canvas.drawText(percent + unit, getWidth() / 2f, getHeight() / 2f + textPaint.getTextSize() / 3, textPaint);
    }
}
