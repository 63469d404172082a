/*
 * ConstraintLayout whose helper is made in the XML constructor. The helper changes background
 * color, corners and border on request; the original background stays until a helper setter runs.
 */
package com.example.common.view.widget_helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 可设置背景色、圆角与边框的约束布局，见 RBaseHelper
 */
public class RConstraintLayout extends ConstraintLayout {
    private final RBaseHelper helper;

    public RConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper(this);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
