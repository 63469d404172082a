/*
 * Splits the 0..1 input into segments at the key fractions and runs the wrapped interpolator
 * separately inside each. Each segment's output starts at its start fraction and moves by the
 * segment width times the wrapped curve. Inputs outside every segment, or fewer than two
 * fractions, go to the wrapped interpolator unchanged.
 */
package britenex.sleep.view;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

public class KeyFrameInterpolator implements Interpolator {

    private TimeInterpolator interpolator;

    private float[] fractions;

    public KeyFrameInterpolator(TimeInterpolator interpolator, float... fractions) {
        this.interpolator = interpolator;
        this.fractions = fractions;
    }

    public static KeyFrameInterpolator easeInOut(float... fractions) {
        final KeyFrameInterpolator interpolator = new KeyFrameInterpolator(Ease.inOut());
        interpolator.setFractions(fractions);
        return interpolator;
    }

    public static KeyFrameInterpolator pathInterpolator(float controlX1, float controlY1, float controlX2, float controlY2, float... fractions) {
        final KeyFrameInterpolator interpolator = new KeyFrameInterpolator(PathInterpolatorCompat.create(controlX1, controlY1, controlX2, controlY2));
        interpolator.setFractions(fractions);
        return interpolator;
    }

    public void setFractions(float... fractions) {
        this.fractions = fractions;
    }

    /**
     * With fractions {0, 0.5, 1} and value 0.25, the first segment matches, the local input is
     * 0.25/0.5 = 0.5, and the result is 0.5 × f(0.5). A value on a shared boundary takes the
     * earlier segment.
     */
    public synchronized float getInterpolation(float value) {
        if(fractions.length > 1){
            for(int i = 0; i < fractions.length - 1; i++){
                float start = fractions[i];
                float end = fractions[i + 1];
                float offset = end - start;
                if(value >= start && value <= end){
                    return start + offset * interpolator.getInterpolation((value - start) / offset);
                }
            }
        }
        return interpolator.getInterpolation(value);
    }

}
