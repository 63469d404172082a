/*
 * Clips the image drawing to a rounded rectangle the size of the view. The path is rebuilt on
 * every draw from either the per-corner radii or the shared roundWidth and roundHeight.
 */
package britenex.sleep.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片：四个角同为roundWidth×roundHeight，或用setRadius分别设置
 */
public class RoundAngleImageView extends AppCompatImageView {

    /**
     * Public and read at draw time, so changing them directly needs an invalidate to show.
     */
    public int roundWidth = 5;
    public int roundHeight = 5;

    /**
     * 左上、右上、右下、左下，每个角x、y两个值；为null时用roundWidth、roundHeight
     */
    private float[] radii;
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public RoundAngleImageView(Context context) {
        super(context);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int leftTop, int rightTop, int rightBottom, int leftBottom) {
        // Each corner gets the same x and y radius, which gives circular rather than elliptical
        // corners.
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        rect.set(0, 0, getWidth(), getHeight());
        if (radii != null) {
            path.addRoundRect(rect, radii, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
        }
        // The clip is saved and restored around the image drawing, so it does not affect anything
        // drawn after super.onDraw.
        int save = canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
