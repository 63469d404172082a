/*
 * Shows one adapter view at a time. setSelection fetches the view for a position and mirrors the
 * position to the CircleFlowIndicator. After startAutoFlowTimer, a self-reposting Runnable
 * advances the position by one every timeSpan milliseconds until the view is detached.
 */
package britenex.sleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows one view of its adapter at a time and moves on to the next one every time span once the
 * automatic flow is started; the indicator follows the shown position.
 */
public class ViewFlow extends FrameLayout {
    private Adapter adapter;
    private CircleFlowIndicator indicator;
    /**
     * Milliseconds; a change takes effect at the next repost.
     */
    private int timeSpan = 3000;
    private int position;
    private View current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The position only grows (0, 1, 2, …) and is passed to the adapter unreduced, so the
            // adapter must map any position to an item; the indicator wraps it itself.
            setSelection(position + 1);
            postDelayed(this, timeSpan);
        }
    };

    public ViewFlow(Context context) {
        super(context);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        setSelection(0);
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        this.indicator = indicator;
    }

    public void setTimeSpan(int timeSpan) {
        this.timeSpan = timeSpan;
    }

    public void setSelection(int position) {
        this.position = position;
        // The position is stored even with no adapter or no items, but no view is touched.
        if (adapter == null || adapter.getCount() == 0) return;
        View view = adapter.getView(position, current, this);
        // The shown view is offered for reuse; only a different returned view replaces the child.
        if (view != current) {
            removeAllViews();
            addView(view);
            current = view;
        }
        if (indicator != null) indicator.setCurrent(position);
    }

    public void startAutoFlowTimer() {
        // Removing first keeps a single timer chain when this is called twice.
        removeCallbacks(next);
        postDelayed(next, timeSpan);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends the chain so no post outlives the detached view.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
