/*
 * AppCompatEditText whose XML constructor attaches an RBaseHelper. The helper replaces the field's
 * background only once one of its setters is called.
 */
package com.example.common.view.widget_helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 可设置背景色、圆角与边框的输入框，见 RBaseHelper
 */
public class REditText extends AppCompatEditText {
    private final RBaseHelper helper;

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        helper = new RBaseHelper(this);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
