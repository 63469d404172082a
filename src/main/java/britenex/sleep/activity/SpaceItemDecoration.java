/*
 * Spaces items of a grid-like list by giving every item the same left and right inset and a top
 * gap of spacing. The side inset is chosen so that four items of a fixed width share the leftover
 * screen width evenly.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.common.utils.ScreenUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    Context context;
    private int spacing;
    private int spanCount;

    public SpaceItemDecoration(Context context, int spacing, int spanCount) {
        this.context = context;
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = this.spanCount;
        int space = spacing * (spanCount + 1) / spanCount;
        int column = position % spanCount;
        int mHeight = outRect.height();
        int width = outRect.width();
        //根据屏幕宽度算
        outRect.left = ((ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context,59)*4)/8 );
        outRect.right = outRect.left;



        // With spanCount 4 these four checks cover every column, so each item gets the top spacing
        // and no bottom inset.
        if (position % spanCount == 0) {
            outRect.top = spacing;
            outRect.bottom = 0;
        }
        if (position % spanCount == 1) {
            outRect.top = spacing;
            outRect.bottom = 0;
        }
        if (position % spanCount == 2) {
            outRect.top = spacing;
            outRect.bottom = 0;
        }
        if (position % spanCount == 3) {
            outRect.top = spacing;
            outRect.bottom = 0;
        }
    }
}
