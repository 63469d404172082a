// Stand-in for RollingTextView (com.yy.mobile.rollingtextview, not served): the strategy factory; the normal animation is the one the view runs.
package com.yy.mobile.rollingtextview.strategy;

public class Strategy {
    private static final CharOrderStrategy NORMAL = new CharOrderStrategy() { };

    public static CharOrderStrategy NormalAnimation() {
        return NORMAL;
    }
}
