// Stand-in for shizhefei ViewPagerIndicator's ScrollBar: the marker drawn under (or over) the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.view.View;

public interface ScrollBar {
    enum Gravity {
        TOP, TOP_FLOAT, BOTTOM, BOTTOM_FLOAT, CENTENT, CENTENT_BACKGROUND
    }

    View getSlideView();

    Gravity getGravity();
}
