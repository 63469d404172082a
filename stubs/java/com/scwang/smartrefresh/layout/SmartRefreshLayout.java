// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): hosts its content; pulling it down past the header refreshes, pulling it up (or scrolling to its end) loads more; finish* puts it back.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private int mHeaderHeight;
    private final int mFooterHeight;
    private float mDragRate = 0.5f;
    private boolean mEnableLoadMore;
    private boolean mEnableAutoLoadMore = true;
    private boolean mNoMoreData;
    private float mDownY;
    private float mOffset;
    private boolean mDragging;
    private final int mTouchSlop;
    private final RefreshKernel mKernel = new RefreshKernel() { };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = dp(100);
        mFooterHeight = dp(60);
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** The first child that is not the header is the content. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && (mRefreshHeader == null || child != mRefreshHeader.getView())) {
            mContent = child;
            mContent.getViewTreeObserver().addOnScrollChangedListener(() -> {
                if (mEnableAutoLoadMore && mState == RefreshState.None && canLoadMore()) startLoadMore();
            });
        }
    }

    @Override
    public RefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = dp(dp);
        if (mRefreshHeader != null) mRefreshHeader.getView().getLayoutParams().height = mHeaderHeight;
        move(mOffset);
        return this;
    }

    @Override
    public RefreshLayout setDragRate(float rate) {
        mDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) removeView(mRefreshHeader.getView());
        mRefreshHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
        header.onInitialized(mKernel, mHeaderHeight, mHeaderHeight * 2);
        move(mOffset);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Passes no delay, so the header may close at once; the library's finishRefresh() pads the
        // delay so the header shows for a short minimum time.
        return finishRefresh(0);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState != RefreshState.Refreshing) return;
            int retract = mRefreshHeader != null ? mRefreshHeader.onFinish(this, true) : 0;
            setState(RefreshState.RefreshFinish);
            postDelayed(this::reset, retract);
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (mState == RefreshState.Loading) reset();
        }, delayed);
        return this;
    }

    private boolean canRefresh() {
        return mRefreshListener != null && mContent != null && !mContent.canScrollVertically(-1);
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null && !mNoMoreData && mContent != null
                && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return handleDrag(event) || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleDrag(event);
        return true;
    }

    /** @return whether a pull is under way */
    private boolean handleDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (!mDragging && mState == RefreshState.None && Math.abs(dy) > mTouchSlop) {
                    mDragging = dy > 0 ? canRefresh() : canLoadMore();
                }
                if (mDragging) {
                    // Linear and unbounded: a 300 px drag at rate 0.5 gives 150 px, while the
                    // library damps the drag as it grows.
                    mOffset = dy * mDragRate;
                    move(mOffset);
                    if (mOffset > 0) {
                        // The state stays PullDownToRefresh even past the header height and
                        // onReleasing is never called, while the library switches to
                        // ReleaseToRefresh there.
                        setState(RefreshState.PullDownToRefresh);
                        if (mRefreshHeader != null) {
                            mRefreshHeader.onPulling(mOffset / mHeaderHeight, (int) mOffset, mHeaderHeight, mHeaderHeight * 2);
                        }
                    } else {
                        setState(RefreshState.PullUpToLoad);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (mState == RefreshState.PullDownToRefresh && mOffset >= mHeaderHeight) {
                        startRefresh();
                    } else if (mState == RefreshState.PullUpToLoad && -mOffset >= mFooterHeight) {
                        startLoadMore();
                    } else {
                        reset();
                    }
                    return true;
                }
                break;
        }
        return mDragging;
    }

    private void startRefresh() {
        move(mHeaderHeight);
        setState(RefreshState.Refreshing);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, mHeaderHeight * 2);
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight * 2);
        }
        mRefreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        // No footer view fills this 60 dp gap, and setNoMoreData only blocks loading instead of
        // showing a no-more-data footer as the library does.
        move(-mFooterHeight);
        setState(RefreshState.Loading);
        mLoadMoreListener.onLoadMore(this);
    }

    private void reset() {
        move(0);
        setState(RefreshState.None);
    }

    /**
     * Jumps straight to the offset, unlike the library, which animates the spinner between
     * positions.
     */
    private void move(float offset) {
        mOffset = offset;
        if (mContent != null) mContent.setTranslationY(offset);
        if (mRefreshHeader != null) mRefreshHeader.getView().setTranslationY(offset - mHeaderHeight);
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        mState = state;
        if (old != state && mRefreshHeader != null) mRefreshHeader.onStateChanged(this, old, state);
    }
}
