/*
 * Lays out at most nine child views made by a NineGridAdapter, in a grid of three columns of equal
 * square cells with GAP pixels between them. setAdapter rebuilds the children, onMeasure sizes
 * them and onLayout places them in reading order. A tap on a cell reaches the listener with that
 * cell's index.
 */
package britenex.sleep.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import britenex.sleep.adapter.NineGridAdapter;

/**
 * Up to nine pictures in rows of three square cells; each cell is tagged with its position and
 * reports its taps.
 */
public class NineGridlayout extends ViewGroup {

    public interface OnItemClickListerner {
        void onItemClick(View view, int position);
    }

    private static final int GAP = 6;
    private OnItemClickListerner listener;

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListerner(OnItemClickListerner listener) {
        this.listener = listener;
    }

    public void setAdapter(NineGridAdapter adapter) {
        removeAllViews();
        // Items past the ninth are dropped, and getView is passed null as the view to reuse.
        int count = Math.min(adapter.getCount(), 9);
        for (int i = 0; i < count; i++) {
            final int position = i;
            View child = adapter.getView(i, null);
            child.setTag(i);
            // The lambda reads the listener field at tap time, so a listener set after setAdapter
            // still gets the taps.
            child.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - 2 * GAP) / 3;
        // Rows round up: five children give (5+2)/3 = 2 rows; with a 306-pixel width, cells are
        // (306-12)/3 = 98 and the height is 2×98 + 6 = 202.
        int rows = (getChildCount() + 2) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        // With no children the height is zero rather than a single negative gap.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * GAP);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - 2 * GAP) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i goes to column i % 3 and row i / 3, so index 4 sits in the middle of the
            // second row.
            int left = (i % 3) * (cell + GAP);
            int top = (i / 3) * (cell + GAP);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
