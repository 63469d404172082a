/*
 * An indeterminate ProgressBar inflated from layout XML; show and hide just toggle its visibility.
 */
package com.example.common.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的转圈指示
 */
public class AVLoadingIndicatorView extends ProgressBar {

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE also frees its layout space.
        setVisibility(GONE);
    }
}
