package britenex.sleep.dynamic.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import britenex.sleep.R;

/**
 * Looks up the views of item_dynamic_select_photo once per inflated cell so binding never searches
 * the tree again. Each id must exist in that layout or the field stays null.
 */
class MediaSelectAdapter$ViewHolder extends RecyclerView.ViewHolder {
    ImageView photoView;
    ImageView checkIcon;
    RelativeLayout selectContainer;
    TextView orderText;
    ImageView videoIcon;
    final MediaSelectAdapter outerAdapter;

    public MediaSelectAdapter$ViewHolder(MediaSelectAdapter adapter, View itemView) {
        super(itemView);
        this.outerAdapter = adapter;
        photoView = (ImageView) itemView.findViewById(R.id.item_select_photo_photo);
        videoIcon = (ImageView) itemView.findViewById(R.id.item_select_photo_video_icon);
        checkIcon = (ImageView) itemView.findViewById(R.id.item_select_photo_check);
        selectContainer = (RelativeLayout) itemView.findViewById(R.id.item_select_photo_check_container);
        orderText = (TextView) itemView.findViewById(R.id.item_select_photo_order);
    }
}
