/*
 * Puts ViewPager touch handling behind one flag. While it is false, both intercept and touch
 * handling return false at once, so the pager's own drag never begins and children still get taps.
 */
package britenex.sleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setScrollState(false)); pages then change only
 * through setCurrentItem.
 */
public class myViewPager extends ViewPager {
    private boolean scrollable = true;

    public myViewPager(Context context) {
        super(context);
    }

    public myViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read on each event, so a switch made mid-gesture takes effect with the next event.
     */
    public void setScrollState(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
