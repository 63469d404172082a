/*
 * A Drawable whose ValueAnimator turns an angle from 0 to 360 every 2 seconds without end and
 * redraws on each frame. draw rotates the canvas by that angle about the centre and paints two
 * dots of different sizes opposite each other. start, stop and isRunning pass through to the
 * animator, and colour and alpha go to the one shared paint.
 */
package britenex.sleep.view;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * Loading indicator: two dots chasing each other round a circle.
 */
public class ChasingDots extends Drawable implements Animatable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
    private float angle;

    public ChasingDots() {
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // For 100×80 bounds r is 20: dots of radius 12 and 8 sit 20 above and below the centre.
        // They reach at most 32 out, inside the 40 half-height.
        float r = Math.min(b.width(), b.height()) / 4f;
        canvas.save();
        canvas.rotate(angle, b.exactCenterX(), b.exactCenterY());
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY() - r, r * 0.6f, paint);
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY() + r, r * 0.4f, paint);
        canvas.restore();
    }

    @Override
    public void start() {
        animator.start();
    }

    @Override
    public void stop() {
        animator.end();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
