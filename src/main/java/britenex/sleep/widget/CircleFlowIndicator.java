/*
 * Draws COUNT outlined white dots in a row and fills the dot for the position last given to
 * setCurrent; ViewFlow calls setCurrent each time it changes the shown view.
 */
package britenex.sleep.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under a {@link ViewFlow}; the dot of the shown position is filled.
 */
public class CircleFlowIndicator extends View {
    private static final int COUNT = 2;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    public CircleFlowIndicator(Context context) {
        super(context);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrent(int position) {
        // Positions wrap by COUNT, so position 5 fills the second dot.
        current = position % COUNT;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        for (int i = 0; i < COUNT; i++) {
            paint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            // Dots are as tall as the view, and their centres are three radii apart: a
            // 20-pixel-high view gives centres at x 10 and 40, drawn with radius 9.
            canvas.drawCircle(radius + i * radius * 3, radius, radius - 1, paint);
        }
    }
}
