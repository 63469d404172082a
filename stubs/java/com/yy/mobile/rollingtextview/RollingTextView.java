// Stand-in for RollingTextView (com.yy.mobile.rollingtextview, not served): a text view whose animated setText rolls each character through the added char order.
package com.yy.mobile.rollingtextview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.yy.mobile.rollingtextview.strategy.CharOrderStrategy;

public class RollingTextView extends TextView {
    private long animationDuration = 750L;
    private Interpolator interpolator;
    private String charOrder = "";
    private CharOrderStrategy charStrategy;
    private ValueAnimator animator;

    public RollingTextView(Context context) {
        super(context);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimationDuration(long duration) {
        animationDuration = duration;
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setCharStrategy(CharOrderStrategy strategy) {
        // The strategy is only stored; frame() rolls characters the same way whatever it is,
        // unlike the library, where the strategy decides how each character moves.
        charStrategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        charOrder += order;
    }

    public void setText(CharSequence text, boolean animate) {
        if (animator != null) animator.cancel();
        if (!animate) {
            setText(text);
            return;
        }
        final String from = getText().toString();
        final String to = text.toString();
        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(animationDuration);
        if (interpolator != null) animator.setInterpolator(interpolator);
        animator.addUpdateListener(a -> setText(frame(from, to, a.getAnimatedFraction())));
        animator.start();
    }

    /** Right-aligns both texts; a character found in the char order steps through it, any other flips at the end. */
    private String frame(String from, String to, float fraction) {
        if (fraction >= 1f) return to;
        int length = Math.max(from.length(), to.length());
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) {
            int fi = i - (length - from.length());
            int ti = i - (length - to.length());
            char f = fi >= 0 ? from.charAt(fi) : ' ';
            char t = ti >= 0 ? to.charAt(ti) : ' ';
            int a = charOrder.indexOf(f);
            int b = charOrder.indexOf(t);
            if (a >= 0 && b >= 0) {
                out.append(charOrder.charAt(Math.round(a + (b - a) * fraction)));
            } else {
                out.append(fraction < 1f ? f : t);
            }
        }
        return out.toString().trim();
    }
}
