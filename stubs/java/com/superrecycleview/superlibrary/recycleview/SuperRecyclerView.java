// Stand-in for SuperRecyclerView (com.superrecycleview.superlibrary, not served): a RecyclerView that calls onRefresh when pulled down at its top and onLoadMore when scrolled to its end, showing its header/footer view until completed.
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class SuperRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = -3;
    private static final int TYPE_FOOTER = -4;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private LoadingListener mLoadingListener;
    private View mRefreshHeader;
    private View mFootView;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mIsNoMore;
    private float mDownY;
    private WrapAdapter mWrapAdapter;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setRefreshHeader(ArrowRefreshHeader refreshHeader) {
        mRefreshHeader = refreshHeader;
        changed();
    }

    public void setLoadMoreFootView(View view) {
        mFootView = view;
        changed();
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
        changed();
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        changed();
    }

    public void setNoMore(boolean noMore) {
        mIsNoMore = noMore;
        mLoadingData = false;
        changed();
    }

    /** Starts a refresh as a pull does. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && mRefreshEnabled && mLoadingListener != null && !mRefreshing) {
            mRefreshing = true;
            changed();
            mLoadingListener.onRefresh();
        } else if (!refreshing) {
            completeRefresh();
        }
    }

    public void completeRefresh() {
        mRefreshing = false;
        changed();
    }

    public void completeLoadMore() {
        mLoadingData = false;
        changed();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
    }

    private void changed() {
        if (mWrapAdapter != null) mWrapAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && !canScrollVertically(-1)
                && e.getY() - mDownY > TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics())) {
            // A pull counts only on release, more than 60dp below the down point, and the header
            // then appears at full height at once; the library's arrow header instead grows with
            // the finger.
            setRefreshing(true);
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && mLoadingListener != null && mLoadMoreEnabled && !mLoadingData
                && !mIsNoMore && !mRefreshing && !canScrollVertically(1)) {
            mLoadingData = true;
            changed();
            mLoadingListener.onLoadMore();
        }
    }

    /** Puts the refresh header before and the footer after the caller's rows; each shows only while its work runs. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;

        WrapAdapter(Adapter adapter) {
            mAdapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        private int headerCount() {
            return mRefreshEnabled && mRefreshHeader != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + mAdapter.getItemCount() + (mLoadMoreEnabled && mFootView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) return TYPE_REFRESH_HEADER;
            if (position >= headerCount() + mAdapter.getItemCount()) return TYPE_FOOTER;
            return mAdapter.getItemViewType(position - headerCount());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) return new ViewHolder(mRefreshHeader) { };
            if (viewType == TYPE_FOOTER) return new ViewHolder(mFootView) { };
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            int type = getItemViewType(position);
            if (type == TYPE_REFRESH_HEADER) {
                show(mRefreshHeader, mRefreshing);
            } else if (type == TYPE_FOOTER) {
                show(mFootView, mLoadingData);
            } else {
                mAdapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        private void show(View view, boolean shown) {
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        }
    }
}
