// Stand-in for shizhefei ViewPagerIndicator's Indicator: a row of tab views with one selected.
package com.shizhefei.view.indicator;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {
    void setScrollBar(ScrollBar scrollBar);

    void setOnTransitionListener(OnTransitionListener listener);

    interface OnTransitionListener {
        void onTransition(android.view.View view, int position, float selectPercent);
    }
}
