package britenex.sleep.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture grid of a feed row.
 */
public class NineGridlayout extends britenex.sleep.widget.NineGridlayout {

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
