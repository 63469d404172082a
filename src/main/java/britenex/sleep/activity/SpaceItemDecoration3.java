/*
 * Sets only a left inset for each item: none for the first two positions and a 1dp gap for every
 * later one, logging each position it handles.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.common.utils.ScreenUtils;

public class SpaceItemDecoration3 extends RecyclerView.ItemDecoration {
    Context context;
    public SpaceItemDecoration3(Context context) {
        this.context=context;
    }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int pos = parent.getChildAdapterPosition(view);
            Log.d("SpaceItemDecoration3",""+pos);
            // The first two positions share the zero inset, so the 1dp gap first appears before
            // the third item.
            if (pos==0){
                outRect.left = ScreenUtils.dpToPx(context,0);
            }
            else  if (pos==1){
                outRect.left = ScreenUtils.dpToPx(context,0);
            }else {
                outRect.left = ScreenUtils.dpToPx(context,1);
            }
        }
    }
