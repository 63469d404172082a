// Stand-in for RollingTextView (com.yy.mobile.rollingtextview, not served): the strategy type setCharStrategy takes.
package com.yy.mobile.rollingtextview.strategy;

public interface CharOrderStrategy {
}
