/*
 * Keeps strokes in the background bitmap's own coordinates, so painting lines up with the image at
 * any view size. onDraw fits the bitmap to the view and stores the inverse matrix, and
 * onTouchEvent maps each finger position through it. Every draw rebuilds the painted layer from
 * all strokes.
 */
package britenex.sleep.editImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

import britenex.sleep.editImage.util.MosaicUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the edited bitmap fitted to the view; while in operation a finger paints the chosen effect
 * (mosaic, blur, bricks) onto a layer of the bitmap's size. Strokes can be undone one by one.
 */
public class MosaicView extends View {

    /**
     * Effect and width are fixed at touch-down, so changing either later affects only new strokes.
     */
    private static class Stroke {
        final Path path = new Path();
        final MosaicUtil.Effect effect;
        final int width;

        Stroke(MosaicUtil.Effect effect, int width) {
            this.effect = effect;
            this.width = width;
        }
    }

    private Bitmap background;
    private HashMap<MosaicUtil.Effect, Bitmap> effectBitmaps = new HashMap<>();
    private MosaicUtil.Effect effect = MosaicUtil.Effect.MOSAIC;
    /**
     * Measured in bitmap pixels: a 30-pixel stroke on a 2000-pixel-wide bitmap fitted into a
     * 1000-pixel-wide view appears 15 pixels wide.
     */
    private int brushWidth = 30;
    private final List<Stroke> strokes = new ArrayList<>();
    private final Matrix toView = new Matrix();
    private final Matrix toBitmap = new Matrix();

    public MosaicView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setIsOperation(boolean operation) {
        setVisibility(operation ? VISIBLE : GONE);
    }

    public void setMosaicBackgroundResource(Bitmap bitmap) {
        background = bitmap;
        // Old strokes are dropped because their coordinates belong to the previous bitmap.
        strokes.clear();
        invalidate();
    }

    public void setMosaicResource(HashMap<MosaicUtil.Effect, Bitmap> bitmaps) {
        // Stores the caller's map itself; a stroke whose effect has no entry is skipped when
        // drawn.
        effectBitmaps = bitmaps;
    }

    public void setMosaicEffect(MosaicUtil.Effect effect) {
        this.effect = effect;
    }

    public MosaicUtil.Effect getMosaicEffect() {
        return effect;
    }

    public void setMosaicBrushWidth(int width) {
        brushWidth = width;
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    public void reset() {
        strokes.clear();
        invalidate();
    }

    /** The painted strokes on a transparent layer of the background's size, or null. */
    public Bitmap getMosaicBitmap() {
        // Returns null, not an empty layer, when there is no background or nothing painted; onDraw
        // then draws the background alone.
        if (background == null || strokes.isEmpty()) {
            return null;
        }
        Bitmap layer = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(layer);
        for (Stroke stroke : strokes) {
            Bitmap source = effectBitmaps.get(stroke.effect);
            if (source == null) {
                continue;
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader maps each layer pixel to the same pixel of the effect bitmap, so a stroke
            // reveals that image where it passes. Beyond the effect bitmap's edges, CLAMP repeats
            // its edge pixels.
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(stroke.width);
            canvas.drawPath(stroke.path, paint);
        }
        return layer;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (background == null) {
            return;
        }
        // CENTER scales evenly and centres: a 1000x500 bitmap in a 500x500 view gets scale 0.5 and
        // sits 125 pixels down.
        toView.setRectToRect(new RectF(0, 0, background.getWidth(), background.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        // Continuing the example, a touch at (250, 250) maps to bitmap point (500, 250).
        toView.invert(toBitmap);
        canvas.drawBitmap(background, toView, null);
        Bitmap layer = getMosaicBitmap();
        if (layer != null) {
            canvas.drawBitmap(layer, toView, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (background == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        toBitmap.mapPoints(point);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Stroke stroke = new Stroke(effect, brushWidth);
            stroke.path.moveTo(point[0], point[1]);
            strokes.add(stroke);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !strokes.isEmpty()) {
            strokes.get(strokes.size() - 1).path.lineTo(point[0], point[1]);
        }
        invalidate();
        // Returning true keeps the move events of this gesture coming to this view.
        return true;
    }
}
