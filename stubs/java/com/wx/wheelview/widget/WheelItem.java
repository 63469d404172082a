// Stand-in for WheelView (com.wx.wheelview 1.3.x, not served): one row of a wheel, a centred text.
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class WheelItem extends FrameLayout {
    private final TextView textView;

    public WheelItem(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, WheelView.itemHeight(context)));
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    TextView getTextView() {
        return textView;
    }
}
