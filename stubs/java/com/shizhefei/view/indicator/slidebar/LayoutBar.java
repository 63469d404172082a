// Stand-in for shizhefei ViewPagerIndicator's LayoutBar: a scroll bar inflated from a layout.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutBar implements ScrollBar {
    private final View slideView;
    private final Gravity gravity;

    public LayoutBar(Context context, int layoutId, Gravity gravity) {
        this.slideView = LayoutInflater.from(context).inflate(layoutId, null);
        this.gravity = gravity;
    }

    @Override
    public View getSlideView() {
        return slideView;
    }

    @Override
    public Gravity getGravity() {
        return gravity;
    }
}
