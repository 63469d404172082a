// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the states the layout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, Refreshing, RefreshFinish, PullUpToLoad, Loading
}
