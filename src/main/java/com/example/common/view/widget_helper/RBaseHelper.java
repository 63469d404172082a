/*
 * Holds one GradientDrawable per view. The first setter call creates it and sets it as the view's
 * background; every later setter edits that same drawable and returns the helper for chaining.
 */
package com.example.common.view.widget_helper;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * R 系列控件的背景：圆角、边框与背景色画在一个 GradientDrawable 上，
 * 第一次设置时才替换控件原有的背景
 */
public class RBaseHelper {
    /**
     * 边框颜色（应用的主题橙色）
     */
    private static final int BORDER_COLOR = Color.parseColor("#FC7032");
    private final View view;
    private GradientDrawable background;

    public RBaseHelper(View view) {
        this.view = view;
    }

    private GradientDrawable getBackground() {
        if (background == null) {
            background = new GradientDrawable();
            // Every setter goes through here, so the background swap happens exactly once.
            view.setBackground(background);
        }
        return background;
    }

    public RBaseHelper setBackgroundColorNormal(int color) {
        getBackground().setColor(color);
        return this;
    }

    public RBaseHelper setBackgroundColor(int color) {
        // Same as setBackgroundColorNormal.
        return setBackgroundColorNormal(color);
    }

    public RBaseHelper setCornerRadius(float radius) {
        getBackground().setCornerRadius(radius);
        return this;
    }

    /**
     * 宽度小于等于 0 时不画边框
     */
    public RBaseHelper setBorderWidth(int width) {
        // Negative widths are clamped to 0, and the stroke color is always BORDER_COLOR.
        getBackground().setStroke(Math.max(width, 0), BORDER_COLOR);
        return this;
    }
}
