package britenex.sleep.talk.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片查看：单击图片时回调点击位置（相对图片宽高的比例）
 */
public class PhotoViewAttach {
    private final ImageView imageView;
    private OnPhotoTapListener onPhotoTapListener;

    public PhotoViewAttach(ImageView imageView) {
        this.imageView = imageView;
        final GestureDetector detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null) {
                    View view = PhotoViewAttach.this.imageView;
                    onPhotoTapListener.onPhotoTap(view, e.getX() / view.getWidth(), e.getY() / view.getHeight());
                }
                return true;
            }
        });
        imageView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        onPhotoTapListener = listener;
    }

    /**
     * 图片换了之后重新显示
     */
    public void update() {
        imageView.invalidate();
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
