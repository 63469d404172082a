package britenex.sleep.editImage;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

/**
 * The editor's image view: shows the bitmap fitted to the view and tells how it is drawn.
 */
public class ImageViewTouchBase extends ImageView {

    public enum DisplayType {
        NONE, FIT_TO_SCREEN, FIT_IF_BIGGER
    }

    public ImageViewTouchBase(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setDisplayType(DisplayType type) {
        setScaleType(type == DisplayType.NONE ? ScaleType.MATRIX : ScaleType.FIT_CENTER);
    }

    /** This view has no pinch zoom, so there is nothing to switch. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** The bitmap-to-view matrix the image is drawn with. */
    public Matrix getDisplayMatrix() {
        return new Matrix(getImageMatrix());
    }
}
