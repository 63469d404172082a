// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): a header view, told how far it is pulled.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
    void onPulling(float percent, int offset, int height, int maxDragHeight);

    void onReleasing(float percent, int offset, int height, int maxDragHeight);
}
