package britenex.sleep.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

class TalkDetailImages$ViewHolder
        extends RecyclerView.ViewHolder {
    final TalkDetailImages adapter;
    ImageView imageView;

    public TalkDetailImages$ViewHolder(TalkDetailImages adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // The numeric ID must exist in the item layout, or imageView stays null and bind fails.
        imageView = (ImageView) itemView.findViewById(2131297145);
    }
}
