/*
 * Adds a 2 dp gap below every RecyclerView row except the one at itemCount - 1. That count is the
 * one given at construction, not the adapter's live size.
 */
package britenex.sleep.activity;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.common.utils.ScreenUtils;

public class slumberDecoration extends RecyclerView.ItemDecoration {
    int itemCount = 0;
    Context context;

    public slumberDecoration(Context context,int itemCount) {
        this.context = context;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Returning leaves outRect untouched, so that row gets no bottom gap.
        if (position == (itemCount - 1)) {
            return;
        }
        outRect.bottom = ScreenUtils.dp2px(context, 2);
        outRect.top = 0;
    }
}
