// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served): the handle a header is given in onInitialized (the app calls nothing on it).
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
