/*
 * Grid view that measures to the full height of all its rows instead of a scrolling window.
 */
package britenex.sleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class SQYGridView extends GridView{

    public SQYGridView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift keeps the size within the bits left after a MeasureSpec's two mode bits,
        // giving the largest AT_MOST height limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public SQYGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SQYGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
