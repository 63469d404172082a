// Stand-in for LoopView (com.weigan.loopview, not served): a vertical picker that draws its items and moves the centred one by dragging, going round as the library's does unless setNotLoop is called (the app never calls it).
package com.weigan.loopview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends View {
    private List<String> items = new ArrayList<>();
    private int visibleCount = 5;
    private int selected;
    private int centerTextColor = Color.BLACK;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downSelected;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        setTextSize(16);
    }

    public void setItems(List<String> items) {
        this.items = items;
        selected = Math.max(0, Math.min(selected, items.size() - 1));
        invalidate();
    }

    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        visibleCount = count;
        requestLayout();
    }

    public void setInitPosition(int position) {
        selected = position;
        invalidate();
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
        invalidate();
    }

    public int getSelectedItem() {
        return selected;
    }

    /** The wheel goes round, up or down, while it has another item. */
    @Override
    public boolean canScrollVertically(int direction) {
        return items.size() > 1;
    }

    private float itemHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * visibleCount), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        for (int d = -(visibleCount / 2 + 1); d <= visibleCount / 2 + 1 && !items.isEmpty(); d++) {
            float y = centerY + d * h;
            paint.setColor(d == 0 ? centerTextColor : Color.GRAY);
            canvas.drawText(items.get(Math.floorMod(selected + d, items.size())), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downSelected = selected;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The selection steps by whole item heights while the finger drags and stays where
                // it is released, with no smooth offset, fling or settling, unlike the library's
                // wheel, which scrolls smoothly, keeps going after a fling and then settles on an
                // item.
                int moved = Math.round((downY - event.getY()) / itemHeight());
                selected = items.isEmpty() ? 0 : Math.floorMod(downSelected + moved, items.size());
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
