/*
 * A text view that builds one RBaseHelper around itself at construction and hands it out through
 * getHelper.
 */
package com.example.common.view.widget_helper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 可设置背景色、圆角与边框的文字，见 RBaseHelper
 */
public class RTextView extends AppCompatTextView {
    private final RBaseHelper helper;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created after super so the helper gets a constructed view. The one-argument constructor
        // also ends here, with null attrs, and attrs are not passed to the helper.
        helper = new RBaseHelper(this);
    }

    public RBaseHelper getHelper() {
        return helper;
    }
}
