/*
 * LinearLayout whose XML constructor attaches an RBaseHelper. The helper replaces its background
 * with a styled GradientDrawable on the first setter call.
 */
package com.example.common.view.widget_helper;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

/**
 * 可设置背景色、圆角与边框的线性布局，见 RBaseHelper
 */
public class RLinearLayout extends LinearLayout {
    private final RBaseHelper helper;

    public RLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper(this);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
