/*
 * Adds an optional listener to the emoji panel. Each button tap and each emoji tap first runs the
 * base behaviour, then reports to the listener if one is set.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat screen's emoji panel, which also tells the screen of each tap.
 */
public class FaceRelativeLayout2 extends FaceRelativeLayout {

    public interface OnClick {
        void onFaceItemClick(int position);

        void onFaceClick();
    }

    private OnClick onClick;

    public FaceRelativeLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClick(OnClick onClick) {
        this.onClick = onClick;
    }

    @Override
    protected void onFaceClick() {
        // The base runs first, so the listener sees the grid already toggled and, for item taps,
        // the token already inserted.
        super.onFaceClick();
        if (onClick != null) {
            onClick.onFaceClick();
        }
    }

    @Override
    protected void onFaceItemClick(int position) {
        super.onFaceItemClick(position);
        if (onClick != null) {
            onClick.onFaceItemClick(position);
        }
    }
}
