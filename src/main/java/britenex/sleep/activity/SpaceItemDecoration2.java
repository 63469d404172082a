/*
 * Lays out items in a single row. The first item gets a 15dp left inset, each later item a 12dp
 * gap before it, and the last also a 15dp right inset; every item gets an 8dp top inset, and each
 * call logs the position.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.common.ScreenUtil;

public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
int columnCount = -1;
Context context;
    public SpaceItemDecoration2(Context context, int columnCount) {
        this.context=context;
    }
    public SpaceItemDecoration2(Context context, int columnCount, int rowCount) {
        this.columnCount=rowCount;
        this.context=context;
    }
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            Log.d("SpaceItemDecoration2",""+pos);
            int itemCount = parent.getAdapter().getItemCount();

            if (pos == 0) {
                outRect.left = ScreenUtil.dpToPx(context,15);
            } else if (pos == --itemCount) {
                outRect.left = ScreenUtil.dpToPx(context,12);
                outRect.right = ScreenUtil.dpToPx(context,15);
            } else {
                outRect.left = ScreenUtil.dpToPx(context,12);
            }
            outRect.top=ScreenUtil.dpToPx(context,8);

        }
    }
