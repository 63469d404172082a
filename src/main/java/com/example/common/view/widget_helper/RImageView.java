/*
 * AppCompatImageView whose XML constructor attaches an RBaseHelper. The helper draws color,
 * corners and border behind the image once a setter is called.
 */
package com.example.common.view.widget_helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 可设置背景色、圆角与边框的图片，见 RBaseHelper
 */
public class RImageView extends AppCompatImageView {
    private final RBaseHelper helper;

    public RImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper(this);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
