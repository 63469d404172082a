package britenex.sleep.view;

import android.content.Context;
import android.util.AttributeSet;

import britenex.sleep.utils.FaceRelativeLayout;

/**
 * The emoji panel of the post-detail reply bar.
 */
public class FaceLayout extends FaceRelativeLayout {

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
