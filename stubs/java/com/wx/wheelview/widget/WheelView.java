// Stand-in for WheelView (com.wx.wheelview 1.3.x, not served): a list showing wheelSize rows, the centre row is the selection, reported to the listener and to a joined wheel.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wx.wheelview.adapter.BaseWheelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WheelView<T> extends ListView implements AbsListView.OnScrollListener {

    public enum Skin { Common, Holo, None }

    public static class WheelViewStyle {
        public int backgroundColor = -1;
        public int holoBorderColor = -1;
        public int holoBorderWidth = -1;
        public int textColor = -1;
        public int selectedTextColor = -1;
        public int textSize = -1;
        public int selectedTextSize = -1;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private BaseWheelAdapter<T> mWheelAdapter;
    private List<T> mList = new ArrayList<>();
    private int mWheelSize = 3;
    private Skin mSkin = Skin.None;
    private WheelViewStyle mStyle = new WheelViewStyle();
    private int mSelection;
    private OnWheelItemSelectedListener<T> mListener;
    private WheelView mJoinWheelView;
    private HashMap<String, List<T>> mJoinDatas;
    private final View mTopSpace;
    private final View mBottomSpace;
    private final Paint mBorderPaint = new Paint();

    static int itemHeight(Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        mTopSpace = new View(context);
        mBottomSpace = new View(context);
        addHeaderView(mTopSpace, null, false);
        addFooterView(mBottomSpace, null, false);
        sizeSpaces();
        setOnScrollListener(this);
        setOnItemClickListener((parent, view, position, id) -> setSelection(position - getHeaderViewsCount()));
    }

    private void sizeSpaces() {
        int height = itemHeight(getContext()) * (mWheelSize / 2);
        mTopSpace.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
        mBottomSpace.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        mWheelAdapter = adapter;
        adapter.setData(mList);
        setAdapter(adapter);
    }

    public void setWheelData(List<T> list) {
        mList = list == null ? new ArrayList<T>() : list;
        if (mWheelAdapter != null) mWheelAdapter.setData(mList);
        mSelection = Math.max(0, Math.min(mSelection, mList.size() - 1));
    }

    public void setWheelSize(int wheelSize) {
        // An even size is accepted here, unlike the library, which throws when the wheel size is
        // not odd; with 4, wheelSize / 2 gives two 40dp spacers in a 160dp list, so the selected
        // row starts at the centre line instead of straddling it.
        mWheelSize = wheelSize;
        sizeSpaces();
        requestLayout();
    }

    public void setSkin(Skin skin) {
        mSkin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        mStyle = style;
        if (style.backgroundColor != -1) setBackgroundColor(style.backgroundColor);
        invalidate();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        mListener = listener;
    }

    public void join(WheelView wheelView) {
        mJoinWheelView = wheelView;
    }

    public void joinDatas(HashMap<String, List<T>> datas) {
        mJoinDatas = datas;
    }

    /** New data, scrolled back to the first item. */
    public void resetDataFromTop(List<T> list) {
        setWheelData(list);
        setSelection(0);
    }

    public int getSelection() {
        return mSelection;
    }

    public int getCurrentPosition() {
        return mSelection;
    }

    public int getWheelCount() {
        return mList.size();
    }

    /** Centres the item and reports it, as a finished scroll does. */
    @Override
    public void setSelection(int selection) {
        if (mList.isEmpty()) return;
        mSelection = Math.max(0, Math.min(selection, mList.size() - 1));
        setSelectionFromTop(mSelection + getHeaderViewsCount(), itemHeight(getContext()) * (mWheelSize / 2));
        refreshStyle();
        if (mListener != null) mListener.onItemSelected(mSelection, mList.get(mSelection));
        if (mJoinWheelView != null && mJoinDatas != null) {
            mJoinWheelView.resetDataFromTop(mJoinDatas.get(String.valueOf(mList.get(mSelection))));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            int position = pointToPosition(getWidth() / 2, getHeight() / 2);
            if (position != INVALID_POSITION) setSelection(position - getHeaderViewsCount());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight(getContext()) * mWheelSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        refreshStyle();
    }

    private void refreshStyle() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof WheelItem)) continue;
            boolean selected = getPositionForView(child) - getHeaderViewsCount() == mSelection;
            int color = selected ? mStyle.selectedTextColor : mStyle.textColor;
            int size = selected ? mStyle.selectedTextSize : mStyle.textSize;
            if (color != -1) ((WheelItem) child).getTextView().setTextColor(color);
            if (size != -1) ((WheelItem) child).getTextView().setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only the Holo skin draws anything here, two lines around the centre row; the library's
        // Common skin also paints its own background and shading, which this stub skips.
        if (mSkin != Skin.Holo) return;
        int itemHeight = itemHeight(getContext());
        int top = itemHeight * (mWheelSize / 2);
        mBorderPaint.setColor(mStyle.holoBorderColor != -1 ? mStyle.holoBorderColor : Color.LTGRAY);
        mBorderPaint.setStrokeWidth(mStyle.holoBorderWidth != -1 ? mStyle.holoBorderWidth : 2);
        canvas.drawLine(0, top, getWidth(), top, mBorderPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, mBorderPaint);
    }
}
