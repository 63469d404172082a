// Stand-in for shizhefei ViewPagerIndicator's ScrollIndicatorView: a horizontally scrolling row of tab views
// with the scroll bar drawn at the selected tab.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public class ScrollIndicatorView extends HorizontalScrollView implements Indicator {
    final LinearLayout tabs;
    private ScrollBar scrollBar;
    private OnTransitionListener transitionListener;
    private int currentItem;
    OnItemSelectedListener onItemSelectedListener;

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    public ScrollIndicatorView(Context context) {
        this(context, null);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setOnTransitionListener(OnTransitionListener listener) {
        this.transitionListener = listener;
        setCurrentItem(currentItem);
    }

    void addTab(View tab, final int position) {
        tab.setOnClickListener(v -> {
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(position);
            }
        });
        tabs.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    void setCurrentItem(int position) {
        currentItem = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            if (transitionListener != null) {
                transitionListener.onTransition(tab, i, i == position ? 1f : 0f);
            }
        }
        if (position < tabs.getChildCount()) {
            View tab = tabs.getChildAt(position);
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || currentItem >= tabs.getChildCount()) {
            return;
        }
        View tab = tabs.getChildAt(currentItem);
        View bar = scrollBar.getSlideView();
        int barHeight = bar.getLayoutParams() != null && bar.getLayoutParams().height > 0
                ? bar.getLayoutParams().height : Math.max(2, getHeight() / 12);
        bar.measure(MeasureSpec.makeMeasureSpec(tab.getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        bar.layout(0, 0, tab.getWidth(), barHeight);
        ScrollBar.Gravity gravity = scrollBar.getGravity();
        // Both centre gravities land mid-height and, because the bar is drawn after
        // super.dispatchDraw, both sit over the tabs; the library paints CENTENT_BACKGROUND behind
        // them.
        int top = gravity == ScrollBar.Gravity.TOP || gravity == ScrollBar.Gravity.TOP_FLOAT ? 0
                : gravity == ScrollBar.Gravity.BOTTOM || gravity == ScrollBar.Gravity.BOTTOM_FLOAT
                ? getHeight() - barHeight : (getHeight() - barHeight) / 2;
        canvas.save();
        // The bar sits at the current tab only and jumps there on selection, whereas the library's
        // bar slides between tabs as the pager scrolls.
        canvas.translate(tab.getLeft(), top);
        bar.draw(canvas);
        canvas.restore();
    }
}
