// Stand-in for SuperRecyclerView (com.superrecycleview.superlibrary, not served): the view shown above the list while it refreshes (the app's own header extends it).
package com.superrecycleview.superlibrary.recycleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ArrowRefreshHeader extends LinearLayout {
    public ArrowRefreshHeader(Context context) {
        super(context);
    }

    public ArrowRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
