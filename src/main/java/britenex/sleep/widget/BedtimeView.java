/*
 * Draws a horizontal timeline split into consecutive segments, one per DataInfo, whose widths
 * follow each item's minutes out of a 30-minute total, and lets the user drag handles under the
 * first two inner boundaries to move minutes between neighbouring items. addData and removeData
 * change the list and may spread the total evenly. onDraw lays out each segment with its icon, its
 * minutes label and a dashed marker at each inner boundary, and stores the handle rectangles and
 * scale values that onTouchEvent then uses to turn finger movement into minutes.
 * DataInfo.setMinutes rounds to whole minutes and notifies the listener only when the value
 * changes.
 */
package britenex.sleep.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import britenex.sleep.R;
import britenex.sleep.common.ScreenUtil;

import com.google.android.gms.common.util.CollectionUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BedtimeView extends View {

    public BedtimeView(Context context) {
        super(context, null);
        initPaints();
    }

    /**
     * One segment's state: whole minutes, a caller-assigned position, its icon, and the listener
     * that addData copies in.
     */
    public static class DataInfo {
        private int minutes;
        private int position;
        private Bitmap icon;
        private OnValueChange listener;

        public int getPosition() {
            return position;
        }

        public int getMinutes() {
            return minutes;
        }

        /**
         * Equality and hash use only position, so removeData drops the first item with the same
         * position, whatever its minutes or icon.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || DataInfo.class != o.getClass()) return false;
            DataInfo dataInfo = (DataInfo) o;
            return position == dataInfo.position;
        }

        @Override
        public int hashCode() {
            return Objects.hash(position);
        }

        public Bitmap getIcon() {
            return icon;
        }

        public void setIcon(Bitmap icon) {
            this.icon = icon;
        }

        /**
         * Rounds half up to whole minutes, e.g. 10.5 becomes 11 and 10.49 stays 10; a call that
         * rounds back to the current value changes nothing and fires nothing.
         */
        public void setMinutes(float minutes) {
            BigDecimal bd = new BigDecimal(minutes);
            int round = bd.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            if (round != this.minutes) {
                this.minutes = round;
                if (listener != null) {
                    listener.onValueChanged(position, this);
                }
            }
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    private List<DataInfo> dataList = new ArrayList<>();
    /**
     * Sum that even spreads divide up and the basis of valueRange; drags keep each dragged item
     * above 5 minutes.
     */
    private int totalMinutes = 30;
    private OnValueChange valueChangeListener;
    /**
     * Hit areas of the two drag handles, built in onDraw; they stay null until a draw runs with
     * enough items, and isInsideRect then reports no hit.
     */
    private RectF handleRect1, handleRect2;
    private int contentWidth;
    private int trackHeight;
    private Paint linePaint, dashPaint;
    private float arrowX1, arrowX2;
    /**
     * Set in onDraw: scrollWidth is the pixel width left after every item gets its 40dp minimum,
     * valueRange the minutes left after every item gets 5; their ratio converts between drag
     * pixels and minutes.
     */
    private float scrollWidth, valueRange;
    /**
     * Previous touch position, overwritten after every event including ACTION_DOWN.
     */
    private float oldX, oldY;
    private boolean hitHandle1 = false, hitHandle2 = false;

    public BedtimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * The listener is copied into the item when it is added, so setOnValueChange must be called
     * first for the item to report changes. With isPlayAverage the total is split with integer
     * division before becoming a float, e.g. 30 minutes over 4 items gives 7 each, summing to 28.
     */
    public void addData(DataInfo data, boolean isPlayAverage) {
        if (data == null) {
            return;
        }
        data.listener = valueChangeListener;
        dataList.add(data);
        if (isPlayAverage) {
            float value = totalMinutes / dataList.size();
            for (DataInfo info : dataList) {
                info.setMinutes(value);
            }
        }
        invalidate();
    }

    public List<DataInfo> getData() {
        return dataList;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap iconHandler = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_zhunbei_yidong);
        // trackHeight leaves room below it for the handle bitmap; the base line runs through the
        // vertical middle of the track.
        contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        trackHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom() - iconHandler.getHeight();
        int startX = getPaddingLeft();
        // linePaint is created here and reused by drawMarker for its dot, so markers can only be
        // drawn after this point.
        linePaint = new Paint();
        linePaint.setColor(getResources().getColor(R.color.betime_time_line_color));
        linePaint.setStrokeWidth(ScreenUtil.dp2px(getContext(), 2));
        canvas.drawLine(startX, getPaddingTop() + trackHeight / 2, startX + contentWidth, getPaddingTop() + trackHeight / 2, linePaint);
        if (CollectionUtils.isEmpty(dataList)) {
            iconHandler.recycle();
            return;
        }
        int itemWidth = ScreenUtil.dp2px(getContext(), 40);
        // Each item gets itemWidth plus a share of scrollWidth in proportion to its minutes above
        // 5. Example: 300px width, 40px items, three items of 10 minutes: scrollWidth 180,
        // valueRange 15, offset 180 * 5 / 15 = 60, so each segment is 100px and the three fill
        // 300px; whenever the minutes sum to totalMinutes the segments fill contentWidth.
        scrollWidth = contentWidth - dataList.size() * itemWidth;
        valueRange = totalMinutes - dataList.size() * 5;
        float currentX = getPaddingLeft();
        for (int i = 0; i < dataList.size(); i++) {
            DataInfo data = dataList.get(i);
            Bitmap icon = data.getIcon();
            float offset = (scrollWidth * ((data.getMinutes() - 5f) / valueRange));
            float v = itemWidth + offset;
            Log.d("AAA", "arrowX1:" + v + " arrowX" + currentX + "scrollWidth:" + scrollWidth + "i1:" + offset);
            // The icon is an itemWidth square centered in its segment at the top padding, with the
            // minutes label centered at the bottom of the track.
            float centerX = currentX + (v / 2);
            float left = centerX - itemWidth / 2;
            float top = getPaddingTop();
            drawLabel(canvas, (int) centerX, getPaddingTop() + trackHeight, data.getMinutes() + "min");
            canvas.drawBitmap(icon, null, new RectF(left, top, left + itemWidth, top + itemWidth), new Paint());
            // Boundaries sit at the start x of every item after the first; each gets a dashed
            // marker, but only those before items 1 and 2 get a drag handle.
            if (i > 0) {
                if (i == 1) {
                    arrowX1 = currentX;
                    Rect mRect = new Rect(0, 0, iconHandler.getWidth(), iconHandler.getHeight());
                    float left1 = (int) (currentX - iconHandler.getWidth() / 2);
                    float top1 = getPaddingTop() + trackHeight;
                    handleRect1 = new RectF(left1, top1, left1 + iconHandler.getWidth(), top1 + iconHandler.getHeight());
                    canvas.drawBitmap(iconHandler, mRect, handleRect1, new Paint());
                }
                if (i == 2) {
                    arrowX2 = currentX;
                    Rect mRect = new Rect(0, 0, iconHandler.getWidth(), iconHandler.getHeight());
                    float left2 = (int) (currentX - iconHandler.getWidth() / 2);
                    float top2 = getPaddingTop() + trackHeight;
                    handleRect2 = new RectF(left2, top2, left2 + iconHandler.getWidth(), top2 + iconHandler.getHeight());
                    canvas.drawBitmap(iconHandler, mRect, handleRect2, new Paint());
                }
                drawMarker(canvas, currentX);
            }
            currentX += v;
        }
        // Recycled here because the handle bitmap is decoded anew on each draw.
        iconHandler.recycle();
    }

    public void removeData(DataInfo data) {
        if (data == null) {
            return;
        }
        // Unlike addData, removal always spreads the total evenly over what remains, with the same
        // integer division; an empty list leaves nothing to update.
        dataList.remove(data);
        for (DataInfo info : dataList) {
            info.setMinutes((float) (totalMinutes / dataList.size()));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        Log.d("AAA", "x:" + x + ",y:" + y + ",oldX:" + oldX + ",oldY:" + oldY + ":" + event.getAction());
        Log.d("AAA", "one:" + hitHandle1 + ",two:" + hitHandle2);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch-down selects whichever handles it lands on, using the rectangles from
                // the last draw; the flags stay set through later moves until the next touch-down.
                hitHandle1 = isInsideRect(x, y, handleRect1);
                hitHandle2 = isInsideRect(x, y, handleRect2);
                break;
            case MotionEvent.ACTION_MOVE:
                // dragging a handle shifts minutes between the two items beside it
                if (oldX != 0 && hitHandle1 && dataList.size() >= 2) {
                    // Pixels become minutes through the onDraw scale: with scrollWidth 180 and
                    // valueRange 15, a 12px drag to the right gives jl = -1, so item 0 gains a
                    // minute and item 1 loses one. The pair changes only if both results stay
                    // above 5, and a previous x of exactly 0 counts as no previous position.
                    float jl = (oldX - x) / scrollWidth * valueRange;
                    DataInfo data0 = dataList.get(0);
                    float data0Min = data0.getMinutes();
                    float value0 = data0Min - jl;
                    DataInfo data1 = dataList.get(1);
                    float data1Min = data1.getMinutes();
                    float value2 = data1Min + jl;
                    if (value0 > 5 && value2 > 5) {
                        data0.setMinutes(value0);
                        data1.setMinutes(value2);
                        invalidate();
                    }
                }
                // The second handle moves minutes between items 1 and 2 the same way and needs at
                // least three items.
                if (oldX != 0 && hitHandle2 && dataList.size() >= 3) {
                    float jl = (oldX - x) / scrollWidth * valueRange;
                    DataInfo data1 = dataList.get(1);
                    float data1Min = data1.getMinutes();
                    float value1 = data1Min - jl;
                    DataInfo data2 = dataList.get(2);
                    float data2Min = data2.getMinutes();
                    float value2 = data2Min + jl;
                    if (value1 > 5 && value2 > 5) {
                        data1.setMinutes(value1);
                        data2.setMinutes(value2);
                        invalidate();
                    }
                }
                break;
        }
        oldX = x;
        oldY = y;
        // Every event is consumed, so the view keeps receiving the rest of the gesture.
        return true;
    }

    public void setOnValueChange(OnValueChange valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    private void initPaints() {
        dashPaint = new Paint();
        dashPaint.setAntiAlias(true);
        dashPaint.setStrokeWidth(ScreenUtil.dp2px(getContext(), 0.5f));
        dashPaint.setColor(getResources().getColor(R.color.betime_time_line_color));
        dashPaint.setStyle(Paint.Style.STROKE);
        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{ScreenUtil.dp2px(getContext(), 3), ScreenUtil.dp2px(getContext(), 3)}, 0);
        dashPaint.setPathEffect(dashPathEffect);
    }

    /**
     * Edges count as inside; a null rectangle, meaning a handle not yet drawn, is never hit.
     */
    private boolean isInsideRect(float x, float y, RectF rectF) {
        if (rectF == null) {
            return false;
        }
        if (x < rectF.left) {
            return false;
        }
        if (x > rectF.right) {
            return false;
        }
        if (y < rectF.top) {
            return false;
        }
        if (y > rectF.bottom) {
            return false;
        }
        return true;
    }

    /**
     * Centers the text horizontally on x and vertically on y: the baseline goes half the font's
     * line height below y, less the bottom metric.
     */
    private void drawLabel(Canvas canvas, int x, int y, String text) {
        Paint linePaint = new Paint();
        linePaint.setTextSize(ScreenUtil.sp2px(getContext(), 13));
        linePaint.setColor(getResources().getColor(R.color.betime_time_text_color));
        float measureText = linePaint.measureText(text);
        Paint.FontMetrics metrics = linePaint.getFontMetrics();
        float top = metrics.bottom - metrics.top;
        canvas.drawText(text, x - measureText / 2, y + top / 2 - metrics.bottom, linePaint);
    }

    /**
     * Draws a dashed vertical line through the full track height and a 3dp dot on the middle line,
     * using the paint set up in onDraw.
     */
    private void drawMarker(Canvas canvas, float x) {
        Path path = new Path();
        path.reset();
        path.moveTo(x, getPaddingTop());
        path.lineTo(x, getPaddingTop() + trackHeight);
        canvas.drawPath(path, dashPaint);
        canvas.drawCircle(x, getPaddingTop() + trackHeight / 2, ScreenUtil.dp2px(getContext(), 3), linePaint);
    }

    /**
     * Called from DataInfo.setMinutes after the rounded minutes change, with that item's position
     * and the item itself.
     */
    public interface OnValueChange {
        void onValueChanged(int position, DataInfo data);
    }
}
