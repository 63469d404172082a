/*
 * Draws a vertical list around its centre line from one scroll offset, scrollY, which every part
 * reads. Drags change it within the item range; a release animates it to the nearest whole item
 * and then reports that index; setters rebuild it from the stored initial position. The row height
 * is the centre text's font height times the spacing multiplier, so the measured height, row
 * positions and index rounding all follow that one value. Only items near the centre are drawn
 * each frame.
 */
package britenex.sleep.wheelview.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import britenex.sleep.wheelview.adapter.WheelAdapter;
import britenex.sleep.wheelview.interfaces.IPickerViewData;
import britenex.sleep.wheelview.listener.OnItemSelectedListener;

/**
 * 竖直滚轮选择器：上下拖动，松手后停在最近的条目上，中间一项为选中项
 */
public class WheelView extends View {

    /**
     * 选中项上下两条分隔线：FILL 占满宽度，WRAP 与文字同宽
     */
    public enum DividerType {
        FILL, WRAP
    }

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DividerType dividerType = DividerType.WRAP;
    private int itemsVisibleCount = 5;
    private float lineSpacingMultiplier = 2.0f;

    /**
     * 已滚过的距离，0为第一项居中，itemHeight的整数倍时正好停在某一项
     */
    private float scrollY;
    /**
     * Kept so scrollY can be rebuilt when the adapter or spacing changes; it is also updated to
     * each snapped index.
     */
    private int initPosition;
    private float lastTouchY;
    /**
     * Held so a new touch can cancel a snap that is still running.
     */
    private ValueAnimator snapAnimator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(0xFF2A2A2A);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintOuterText.setColor(0xFFA8A8A8);
        paintDivider.setColor(0xFFD5D5D5);
        paintDivider.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Re-derived here because clampIndex depends on the item count. A setCurrentItem call made
        // before any adapter clamps to 0, and the stored initPosition takes effect now.
        scrollY = clampIndex(initPosition) * itemHeight();
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCurrentItem(int currentItem) {
        this.initPosition = currentItem;
        scrollY = clampIndex(currentItem) * itemHeight();
        invalidate();
    }

    public int getCurrentItem() {
        // Rounds to the nearest whole item: with 40 px rows, scrollY 130 gives 3.25, which rounds
        // to 3 and is then clamped to the item range.
        return clampIndex(Math.round(scrollY / itemHeight()));
    }

    public void setTextColorCenter(int color) {
        paintCenterText.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paintCenterText.setTypeface(typeface);
        paintOuterText.setTypeface(typeface);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /**
     * 可见条目数，取奇数，选中项在正中
     */
    public void setItemsVisibleCount(int count) {
        // An even count is raised by one, e.g. 4 becomes 5, so two items show above the centre and
        // two below.
        this.itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    /**
     * 条目高度为文字高度的倍数
     */
    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        // The row height changes with the multiplier, so the offset is rebuilt to keep the same
        // item centred.
        scrollY = clampIndex(initPosition) * itemHeight();
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        return (fm.descent - fm.ascent) * lineSpacingMultiplier;
    }

    private int itemCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private int clampIndex(int index) {
        int count = itemCount();
        if (count == 0) {
            return 0;
        }
        return Math.max(0, Math.min(count - 1, index));
    }

    private String textOf(int index) {
        Object item = adapter.getItem(index);
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A text height of 20 px with the default multiplier 2.0 gives 40 px rows, and with five
        // visible a height of 200 px.
        int height = (int) Math.ceil(itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (itemCount() == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        int centerIndex = Math.round(scrollY / itemHeight);
        // One extra row on each side is drawn, so rows partly scrolled into view at the edges
        // appear.
        int half = itemsVisibleCount / 2 + 1;
        Paint.FontMetrics fm = paintCenterText.getFontMetrics();
        // Shifts the baseline so the text's vertical middle lands on y.
        float baselineOffset = -(fm.ascent + fm.descent) / 2f;
        for (int i = centerIndex - half; i <= centerIndex + half; i++) {
            if (i < 0 || i >= itemCount()) {
                continue;
            }
            // With 40 px rows and scrollY 130, row 3 lies 10 px above the centre and counts as
            // selected, since 10 is less than 20.
            float y = centerY + i * itemHeight - scrollY;
            boolean selected = Math.abs(y - centerY) < itemHeight / 2f;
            canvas.drawText(textOf(i), centerX, y + baselineOffset, selected ? paintCenterText : paintOuterText);
        }
        float top = centerY - itemHeight / 2f;
        float bottom = centerY + itemHeight / 2f;
        float left = 0;
        float right = getWidth();
        // WRAP narrows both dividers to the width of the current item's text.
        if (dividerType == DividerType.WRAP) {
            float textWidth = paintCenterText.measureText(textOf(getCurrentItem()));
            left = centerX - textWidth / 2f;
            right = centerX + textWidth / 2f;
        }
        canvas.drawLine(left, top, right, top, paintDivider);
        canvas.drawLine(left, bottom, right, bottom, paintDivider);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (itemCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running snap, and that snap's cancel flag keeps it from
                // reporting a selection.
                if (snapAnimator != null) {
                    snapAnimator.cancel();
                }
                lastTouchY = event.getY();
                // Keeps a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float maxScroll = (itemCount() - 1) * itemHeight();
                // Moving the finger up raises scrollY, which is held between 0 (first item) and
                // (count - 1) * itemHeight (last item).
                scrollY = Math.max(0, Math.min(maxScroll, scrollY + lastTouchY - event.getY()));
                lastTouchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release snaps to the nearest item even when scrollY is already exact.
                snapToItem(getCurrentItem());
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void snapToItem(final int index) {
        snapAnimator = ValueAnimator.ofFloat(scrollY, index * itemHeight());
        snapAnimator.setDuration(150);
        snapAnimator.addUpdateListener(animation -> {
            scrollY = (float) animation.getAnimatedValue();
            invalidate();
        });
        snapAnimator.addListener(new AnimatorListenerAdapter() {
            // One flag per snap: Android calls onAnimationEnd after onAnimationCancel, so without
            // it a cancelled snap would still report its index.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                // The listener is told after every completed snap, even when the index did not
                // change.
                initPosition = index;
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(index);
                }
            }
        });
        snapAnimator.start();
    }
}
