/*
 * Shows a grid of media items where images carry a selection checkbox with their 1-based pick
 * order and videos carry a video badge instead. The adapter keeps the selected-items list passed
 * to its constructor and reads it on every bind. Selection changes made through addSelected or
 * removeSelected, or by the caller on that same list, therefore appear after the next redraw. Taps
 * on a row's selection area are not handled here: SelectAreaClickListener forwards the bound
 * position and its item to the caller's MyItemClickListener, which decides whether to change the
 * selection.
 */
package britenex.sleep.dynamic.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<MediasItem> items = new ArrayList<>();
    /**
     * Holds the caller's own list reference, and its order is the selection order used for the
     * numbers shown on each row.
     */
    private List<MediasItem> selectedItems = new ArrayList<>();
    private Context context;
    private int maxSelectCount = 9;

    public MediaSelectAdapter(Context context, List<MediasItem> selectedItems, List<MediasItem> items, int maxSelectCount) {
        this.items = items;
        this.context = context;
        this.selectedItems = selectedItems;
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so layout parameters on the item layout's root are not
        // applied to the row.
        View itemView = View.inflate(context, R.layout.item_dynamic_select_photo, null);
        return new ViewHolder(this, itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        String path = items.get(position).thumbnailPath;
        // type 1 is an image
        if(items.get(position).mediaType == 1){
            // An image whose thumbnail file is not found falls back to the full media path. Videos
            // keep the thumbnail path whatever its state, and the placeholder covers a failed
            // load.
            if(!FileUtil.exists2(path)){
                path = items.get(position).mediaPath;
            }
        }

        ImageLoadingManage.loadImageWithPlaceholder(context,path,viewHolder.photoView,R.drawable.icon_none_video);
        // Only images get a checkbox. A video shows its badge and hides the checkbox, though its
        // order number still shows if it is in the selected list.
        if(items.get(position).mediaType == 1){
            viewHolder.videoIcon.setVisibility(View.GONE);
            viewHolder.checkIcon.setVisibility(View.VISIBLE);
        }else{
            viewHolder.videoIcon.setVisibility(View.VISIBLE);
            viewHolder.checkIcon.setVisibility(View.GONE);
        }

        if (isSelected(items.get(position))) {
            viewHolder.checkIcon.setImageResource(R.drawable.icon_select_photo);
            viewHolder.orderText.setVisibility(View.VISIBLE);
            // The order is the item's index in selectedItems plus one, matched by itemId as in
            // isSelected: with selections A, B, C, item C shows 3. The starting value 1 stays only
            // if no id matches.
            int order = 1;

            for (int i = 0; i < selectedItems.size(); i++) {
                if(selectedItems.get(i).itemId.equals(items.get(position).itemId)){
                    order = i+1;
                    break;
                }
            }

            viewHolder.orderText.setText(String.valueOf(order));
        } else {
            viewHolder.checkIcon.setImageResource(R.drawable.icon_not_select_photo);
            viewHolder.orderText.setVisibility(View.GONE);
        }

        // A new listener is set on every bind and captures this position. The item itself is
        // looked up again when the tap happens.
        viewHolder.selectContainer.setOnClickListener(new SelectAreaClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public final int getSelectedCount(){
        return  selectedItems.size();
    }
    /**
     * Matches by itemId rather than by object, so a different MediasItem instance with the same id
     * counts as selected. A null item returns false.
     */
    public final boolean isSelected(MediasItem item) {
        if(item != null){
            for (MediasItem m: selectedItems) {
                if(m.itemId.equals(item.itemId)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only swaps the list reference; rows change once the adapter is notified.
     */
    public final void setItems(List<MediasItem> items) {
       this.items = items;
    }

    /**
     * The duplicate check uses List.contains, which compares with MediasItem.equals rather than by
     * itemId as isSelected does.
     */
    public final void addSelected(MediasItem item) {
        if (!selectedItems.contains(item)) {
            selectedItems.add(item);
        }
    }

    public final void removeSelected(MediasItem item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        }
    }

    MyItemClickListener onItemClickListener;

    public final void setOnItemClickListener(MyItemClickListener myItemClickListener){
        onItemClickListener = myItemClickListener;
    }

    public interface MyItemClickListener {
        void onItemClick(int position, MediasItem mediasItem);
    }

    static class SelectAreaClickListener implements View.OnClickListener {
        final MediaSelectAdapter outerAdapter;
        final int position;

        SelectAreaClickListener(MediaSelectAdapter adapter, int position) {
            this.outerAdapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing; selection state never changes in this class.
            if(outerAdapter.onItemClickListener != null){
                outerAdapter.onItemClickListener.onItemClick(position,outerAdapter.items.get(position));
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView photoView;
        ImageView checkIcon;
        RelativeLayout selectContainer;
        TextView orderText;
        ImageView videoIcon;
        final MediaSelectAdapter outerAdapter;

        public ViewHolder(MediaSelectAdapter adapter, View itemView) {
            super(itemView);
            this.outerAdapter = adapter;
            photoView = (ImageView) itemView.findViewById(R.id.item_select_photo_photo);
            videoIcon = (ImageView) itemView.findViewById(R.id.item_select_photo_video_icon);
            checkIcon = (ImageView) itemView.findViewById(R.id.item_select_photo_check);
            selectContainer = (RelativeLayout) itemView.findViewById(R.id.item_select_photo_check_container);
            orderText = (TextView) itemView.findViewById(R.id.item_select_photo_order);
        }
    }
}
