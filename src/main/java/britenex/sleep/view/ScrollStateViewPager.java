/*
 * Puts ViewPager touch handling behind one flag that setScrollState switches.
 */
package britenex.sleep.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止手势左右滑动的ViewPager（setCurrentItem仍可切页）
 */
public class ScrollStateViewPager extends ViewPager {

    private boolean canScroll = true;

    public ScrollStateViewPager(Context context) {
        super(context);
    }

    public ScrollStateViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollState(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * With canScroll false the pager neither intercepts nor consumes touches. No drag starts, but
     * taps still reach the page's children, and the flag is read on each event.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
