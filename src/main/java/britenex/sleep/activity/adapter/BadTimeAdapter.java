/*
 * Shows a list of bedtime preparation entries as cards and lets the user pick up to three of them,
 * numbering each picked card by the order it was chosen. The holder's bind reads the shared items
 * and selectedItems lists. Its click handler adds or removes the tapped entry, tells the
 * OnSelectChangeListener, then redraws every row so all numbers stay in step. Drag callbacks from
 * ItemDragTouchHelper swap entries in items and scale the dragged card up and back down.
 */
package britenex.sleep.activity.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.BetTimeBean;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.interf.ItemDragTouchHelper;

import com.example.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BadTimeAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> implements ItemDragTouchHelper {

    /**
     * Backing list shown by the adapter; setItems stores the caller's reference, so drag swaps
     * reorder the caller's list as well.
     */
    private List<BetTimeBean.PrepareItemsDTO> items;

    private  OnSelectChangeListener listener;


    // 用于存储被选中的项目
    private ArrayList<BetTimeBean.PrepareItemsDTO> selectedItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Replaces the displayed list and drops any previous selection; no notify call is made here,
     * so refreshing the view is left to the caller.
     */
    public void setItems(List<BetTimeBean.PrepareItemsDTO> items) {
        this.items = items;
        selectedItems.clear();
    }

    /**
     * Appends the given entries to the selection, not to the displayed list, so bind numbers them
     * after any entries already chosen; the three-item limit in onClick is not checked here.
     */
    public void addItems(List<BetTimeBean.PrepareItemsDTO> items) {
        selectedItems.addAll(items);
    }

    @Override
    @NonNull
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.betime_item_layout, parent, false);
        return new DailyTaskViewHolder(view);
    }

    /**
     * Both callbacks receive the tapped entry plus the live selection list after the change, so a
     * listener sees the new order and size.
     */
    public interface OnSelectChangeListener{
        void onSelected(BetTimeBean.PrepareItemsDTO item, List<BetTimeBean.PrepareItemsDTO> selectedItems);
        void onDeselected(BetTimeBean.PrepareItemsDTO item, List<BetTimeBean.PrepareItemsDTO> selectedItems);
    }

    @Override
    public void onItemSelected(RecyclerView.ViewHolder viewHolder) {
        // Enlarges the card by 20% when it is picked up for dragging; onItemClear sets the scale
        // back to 1.
        viewHolder.itemView.setScaleX(1.2f);
        viewHolder.itemView.setScaleY(1.2f);
    }

    public ArrayList<BetTimeBean.PrepareItemsDTO> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcVd, RecyclerView.ViewHolder targetVd) {
         int fromPos = srcVd.getAdapterPosition();
         int toPos = targetVd.getAdapterPosition();
         //move item in `fromPos` to `toPos` in adapter.
        if(fromPos < items.size() && toPos < items.size()) {//防止下标越界
            Collections.swap(items, fromPos, toPos);
            notifyItemMoved(fromPos, toPos);
        }
        // The scale is reset after every move step, so the card only stays enlarged until its
        // first swap.
        onItemClear(srcVd);
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        viewHolder.itemView.setScaleX(1f);
        viewHolder.itemView.setScaleY(1f);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener){
        this.listener = listener;
   }

    public   class DailyTaskViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {

        private final ImageView icon;
        private final TextView title;
        private final TextView info;
        private final TextView tag;

        private final TextView goodTag;


        public DailyTaskViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this::onClick);
            icon = itemView.findViewById(R.id.bedtime_item_icon_iv);
            title = itemView.findViewById(R.id.betime_item_title_tv);
            info = itemView.findViewById(R.id.bed_time_info_tv);
            tag = itemView.findViewById(R.id.betime_item_tag_tv);
            goodTag = itemView.findViewById(R.id.bedtime_item_good_tag_tv);
        }

        @Override
        public void bind(int position) {
            BetTimeBean.PrepareItemsDTO item = items.get(position);
            ImageLoadUtils.displayImage(context, icon, item.getIcon());
            title.setText(item.getItemName());
            info.setText(item.getDescription());

            String flagTips = item.getFlagTips();
            if (!TextUtils.isEmpty(flagTips)) {
                goodTag.setVisibility(View.VISIBLE);
                goodTag.setText(flagTips);
            } else {
                goodTag.setVisibility(View.GONE);
            }


            // Selected cards show their 1-based pick order: with selection [A, B, C], binding B
            // finds index 1 and shows "2". Unselected cards get an empty, unselected tag.
            if(!selectedItems.contains(item)){
                tag.setSelected(false);
                tag.setText("");
            }else{
                tag.setSelected(true);
                for (int i = 0; i < selectedItems.size(); i++) {
                    if(selectedItems.get(i).equals(item)){
                        tag.setText(i+1+"");
                    }
                }
            }
        }

        @Override
        public void onClick(View view) {
            // NO_POSITION means the row is being removed or is not laid out yet, so the tap is
            // ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            BetTimeBean.PrepareItemsDTO item = items.get(position);
            // Removal shifts later picks down: removing A from [A, B, C] makes B show "1" and C
            // show "2" after the full refresh at the end.
            if(selectedItems.contains(item)){
                selectedItems.remove(item);
                // 取消选中监听器
                if (listener != null) {
                    listener.onDeselected(item, selectedItems);
                }
            }else{
                // With three entries already picked, a tap on a fourth only shows a toast and
                // returns before any notify, so nothing changes.
                if (selectedItems.size() >= 3) {
                    ToastyUtil.showShortToastOnMainThread(context, "最多选三项，请先移除一项");
                    return;
                }
                selectedItems.add(item);
                 // 选中监听器
                 if (listener != null) {
                     listener.onSelected(item, selectedItems);
                 }
            }
            // 更新选中项目的显示顺序
            notifyDataSetChanged();
        }
    }
}
