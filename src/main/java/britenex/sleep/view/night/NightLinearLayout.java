/*
 * Layout that draws normally and then asks NightModeHelper to paint a night cover onto the same
 * canvas. Its four constructors only forward to LinearLayout.
 */
package britenex.sleep.view.night;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import britenex.sleep.helper.NightModeHelper;

public class NightLinearLayout extends LinearLayout {
    {
        // A LinearLayout with no background skips onDraw unless told otherwise.
        setWillNotDraw(false);
    }

    public NightLinearLayout(Context context) {
        super(context);
    }

    public NightLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NightLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NightLinearLayout(Context context, AttributeSet attrs, int defStyleAttr,  int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // View.draw calls onDraw before it draws the children, so this cover lands above the
        // background and dividers but beneath the child views.
        NightModeHelper.drawNightCover(this,canvas);
    }
}
