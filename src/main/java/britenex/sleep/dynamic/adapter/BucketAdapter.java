/*
 * Shows media buckets as RecyclerView rows, each with a thumbnail, name, item count and selection
 * mark. Row 0 uses the bucket's resource icon and a blank count. Every other row uses its first
 * item's thumbnail and the size of its list. Taps are passed by position to an optional
 * MyItemClickListener, and selectedPosition only decides which row shows the mark.
 */
package britenex.sleep.dynamic.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.dynamic.media.model.MediaBucketItem;
import britenex.sleep.dynamic.media.model.MediasItem;
import britenex.sleep.manage.ImageLoadingManage;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义相册适配器
 */

public class BucketAdapter extends RecyclerView.Adapter {
    /**
     * 全部文件夹
     */
    private List<MediaBucketItem> buckets = new ArrayList<>();
    /**
     * Position 0 is the all-media entry and shows its own icon (defaultBucketRes). Every other bucket must hold
     * at least one item, because its first item supplies the thumbnail.
     */
    private Context context;
    /**
     * Index of the row drawn with a visible mark, compared with each position during binding.
     */
    private int selectedPosition;
    MyItemClickListener itemClickListener;

    /**
     * The caller's list is stored directly in place of the default empty list, so later changes to
     * it show up on the next bind.
     */
    public BucketAdapter(Context context, int selectedPosition, List<MediaBucketItem> list) {
        this.buckets = list;
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = View.inflate(context, R.layout.item_bucket, null);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder h = (ViewHolder) holder;
        if (position == 0) {
            ImageLoadingManage.loadResourceImage(context, buckets.get(position).defaultBucketRes, h.thumbnail);
            h.nameText.setText(buckets.get(position).bucketName);
            h.countText.setText("");
        } else {
            // For example, a bucket holding 12 items shows its first item's thumbnail and the text
            // 12 followed by the media_number string.
            MediasItem mediasItem = buckets.get(position).mediasItemsList.get(0);
            ImageLoadingManage.loadPlainImage(context, mediasItem.thumbnailPath, h.thumbnail);
            h.nameText.setText(buckets.get(position).bucketName);
            h.countText.setText(buckets.get(position).mediasItemsList.size() + context.getString(R.string.media_number));
        }

        // Unmarked rows use INVISIBLE rather than GONE, so the mark keeps its space in every row.
        if (position == selectedPosition) {
            h.selectedMark.setVisibility(View.VISIBLE);
        } else {
            h.selectedMark.setVisibility(View.INVISIBLE);
        }

        // The listener gets the position captured when this row was bound; with no listener set, a
        // tap does nothing.
        h.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return buckets.size();
    }

    /**
     * This only stores the index, so the mark moves only after the affected rows are bound again,
     * for example after notifyDataSetChanged.
     */
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public final void setItemClickListener(MyItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 点击事件接口
     */
    public interface MyItemClickListener {
        void onItemClick(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        ImageView selectedMark;
        TextView nameText;
        TextView countText;
        LinearLayout container;

        /**
         * The row views are found once per holder, so later binds reuse these references instead
         * of searching the hierarchy.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.bucket_thumbnal);
            selectedMark = (ImageView) itemView.findViewById(R.id.selected_mark);
            nameText = (TextView) itemView.findViewById(R.id.bucket_name);
            countText = (TextView) itemView.findViewById(R.id.image_count);
            container = (LinearLayout) itemView.findViewById(R.id.bucket_desc_container);
        }
    }
}
