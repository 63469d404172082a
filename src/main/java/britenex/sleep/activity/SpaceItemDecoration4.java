/*
 * Gives every item a top inset of topSpacing and, for positions in the first three columns, a zero
 * bottom inset; nothing is set on the sides.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration4 extends RecyclerView.ItemDecoration {
    Context context;
    int topSpacing;
    int spanCount;

    public SpaceItemDecoration4(Context context) {
        this.context = context;
    }

    public SpaceItemDecoration4(Context context, int topSpacing, int spanCount) {
        this.context = context;
        this.topSpacing=topSpacing;
        this.spanCount=spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        Log.d("SpaceItemDecoration3", "" + pos);
        outRect.top = topSpacing;
        // The modulo needs a nonzero spanCount, which only the three-argument constructor sets;
        // with spanCount 3, every position falls into one of these checks.
        if (pos % spanCount == 0) {
            outRect.bottom = 0;
        }
        if (pos % spanCount == 1) {
            outRect.bottom = 0;
        }
        if (pos % spanCount == 2) {
            outRect.bottom = 0;
        }

    }
}
