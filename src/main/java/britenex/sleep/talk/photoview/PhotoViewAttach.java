/*
 * Drives the ImageView through one Matrix. The constructor takes over the view's touch listener
 * and fits the drawable; after that each touch goes to a scale detector and a gesture detector,
 * which post their change onto that matrix and push it to the view. Taps are mapped through the
 * same matrix back onto the picture.
 */
package britenex.sleep.talk.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Makes an ImageView's picture zoomable: pinch to scale, drag to move, a single tap is reported
 * with its position as fractions of the picture. update() fits the current drawable again.
 */
public class PhotoViewAttach implements View.OnTouchListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttach(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(imageView.getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        // postScale composes with the current matrix around the fingers' focus, so
                        // pinches multiply: 1.5 then 2 gives 3 times the fitted size.
                        matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                        imageView.setImageMatrix(matrix);
                        return true;
                    }
                });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the picture with the finger.
                matrix.postTranslate(-distanceX, -distanceY);
                imageView.setImageMatrix(matrix);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                // Taps outside the picture's on-screen bounds, such as the empty bands around a
                // centred image, are not reported.
                if (onPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // With the picture drawn from left 100 at width 400, a tap at x 300 reports
                    // (300 - 100) / 400 = 0.5.
                    onPhotoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
                            (e.getY() - rect.top) / rect.height());
                }
                return true;
            }
        });
        // The fit uses the view's current size, so update must run again once the view is laid out
        // or its drawable changes.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    /** Fits the current drawable into the view again, centred. */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        // ImageView applies the image matrix only with the MATRIX scale type.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        if (drawable != null) {
            // setRectToRect replaces the matrix, dropping any zoom and pan: a 1000x500 picture in
            // a 500x500 view scales by 0.5 and moves down 125 so it sits centred.
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, imageView.getWidth(), imageView.getHeight()), Matrix.ScaleToFit.CENTER);
        }
        imageView.setImageMatrix(matrix);
    }

    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(rect);
        return rect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Consuming every event means that click listeners set on the view itself never fire.
        return true;
    }
}
