/*
 * Gives a cubic Bézier ease-in-out curve with control points (0.42, 0) and (0.58, 1), as a new
 * interpolator on each call.
 */
package britenex.sleep.view;

import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

/**
 * Easing curves for KeyFrameInterpolator.
 */
public class Ease {
    public static Interpolator inOut() {
        return PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f);
    }
}
