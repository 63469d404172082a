/*
 * Asks its parent, on every touch event it gets, not to intercept, so the pager keeps drags that
 * start on it.
 */
package britenex.sleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager inside a scrolling parent: keeps the parent from taking its horizontal swipes.
 */
public class DecoratorViewPager extends ViewPager {
    public DecoratorViewPager(Context context) {
        super(context);
    }

    public DecoratorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request is made whatever the drag direction, so a vertical drag begun here does not
        // scroll the parent.
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }
}
