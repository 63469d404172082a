/*
 * Wraps a single ListView in a frame and watches its scroll. When the first item is visible, the
 * list is non-empty, pulling is allowed and no load is pending, it marks a load pending and calls
 * the listener. The caller adds rows through getListView and ends the load with onRefreshComplete.
 * setCanPullDown(false) stops further loads.
 */
package britenex.sleep.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * A list that loads earlier items when it is scrolled to its top: the listener is called once,
 * and again only after onRefreshComplete, while pulling down is allowed.
 */
public class XCPullToLoadMoreListView extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final ListView listView;
    private OnRefreshListener listener;
    private boolean canPullDown = true;
    private boolean refreshing;

    public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // onScroll also runs after layout, so a list shown at its top calls the listener
                // without any scroll. total > 0 keeps an empty list from doing so.
                if (first == 0 && total > 0 && canPullDown && !refreshing && listener != null) {
                    refreshing = true;
                    listener.onRefresh();
                }
            }
        });
    }

    public ListView getListView() {
        return listView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanPullDown(boolean canPullDown) {
        this.canPullDown = canPullDown;
    }

    public void onRefreshComplete() {
        refreshing = false;
    }
}
