/*
 * Base holder that keeps the row view's context for subclasses and leaves binding by position to
 * them.
 */
package britenex.sleep.adapter.commonadapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView的ViewHolder基类：子类在bind里按位置填充自己的视图
 */
public abstract class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    protected Context context;

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
        // Taken from the row view, so subclasses need no separate context.
        context = itemView.getContext();
    }

    /**
     * 绑定第position条数据
     */
    public abstract void bind(int position);
}
