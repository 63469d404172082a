/*
 * Lays out up to nine ImageViews in a three-column grid of equal square cells separated by GAP
 * pixels. setImagesData rebuilds the children and lets the adapter fill and wire each one.
 * onMeasure and onLayout share the same cell size formula.
 */
package britenex.sleep.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Up to nine images in rows of three square cells, drawn and handled by a NineGridImageViewAdapter.
 */
public class NineGridImageView<T> extends ViewGroup {

    private static final int GAP = 6;
    private NineGridImageViewAdapter<T> adapter;

    public NineGridImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(NineGridImageViewAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setImagesData(final List<T> list) {
        // Old cells are removed first, so a null list or a missing adapter leaves the grid empty.
        removeAllViews();
        if (list == null || adapter == null) {
            return;
        }
        for (int i = 0; i < Math.min(list.size(), 9); i++) {
            final int index = i;
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            adapter.onDisplayImage(getContext(), imageView, list.get(i));
            // index is copied into a final local, so each click reports its own position along
            // with the whole list.
            imageView.setOnClickListener(v -> adapter.onItemImageClick(getContext(), imageView, index, list));
            addView(imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // For width 306: cell = (306 - 12) / 3 = 98. Five children give rows = (5 + 2) / 3 = 2 and
        // a height of 2 * 98 + 6 = 202.
        int cell = (width - 2 * GAP) / 3;
        int rows = (getChildCount() + 2) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * GAP);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = (r - l - 2 * GAP) / 3;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i goes to column i % 3 and row i / 3, in coordinates relative to this view.
            int left = (i % 3) * (cell + GAP);
            int top = (i / 3) * (cell + GAP);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
