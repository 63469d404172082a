package britenex.sleep.interf;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives drag start, move and end events forwarded by ItemDragTouchHelperCallback.
 */
public interface ItemDragTouchHelper {
    /**
     * 拖拽位置变动回调.
     * @param src 来源项.
     * @param target 目标项.
     */
    void onItemMove(RecyclerView.ViewHolder src, RecyclerView.ViewHolder target);

    /**
     * 移动结束回调.
     * @param holder 使用的holder
     */
    void onItemClear(RecyclerView.ViewHolder holder);

    /**
     * 选择开始回调.
     * @param holder 使用的holder
     */
    void onItemSelected(RecyclerView.ViewHolder holder);
}
