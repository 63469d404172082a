/*
 * Connects RecyclerView's ItemTouchHelper to an ItemDragTouchHelper listener. It allows long-press
 * dragging in all four directions with swiping turned off, and forwards drag start, each move and
 * drag end to the listener.
 */
package britenex.sleep.interf;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDragTouchHelperCallback extends ItemTouchHelper.Callback {
    private ItemDragTouchHelper dragListener;

    public ItemDragTouchHelperCallback(ItemDragTouchHelper dragListener) {
        this.dragListener = dragListener;
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if(!recyclerView.isComputingLayout()) {
            // The listener is not called while a layout pass is running, because RecyclerView
            // rejects adapter change notifications at that time.
            dragListener.onItemClear(viewHolder);
        }
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder src, @NonNull RecyclerView.ViewHolder target) {
        dragListener.onItemMove(src, target);
        // Returning true tells ItemTouchHelper the move took place, so the listener must reorder
        // its data in onItemMove to match.
        return true;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // 上下左右四个方向.
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // The holder is null in the idle state, so only an actual selection is forwarded; with
        // swiping off, that is a drag.
        if(actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            dragListener.onItemSelected(viewHolder);
        }
    }
}
