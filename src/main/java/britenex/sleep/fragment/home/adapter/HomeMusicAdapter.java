/*
 * Shows music items as rows, each with a name and a rounded image. A tap gives the row's position
 * and item to an optional listener. setItems copies the given list into the adapter's own list and
 * refreshes all rows.
 */
package britenex.sleep.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.MeditationBean;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.interf.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class HomeMusicAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected static String TAG = "meditationAdapter";
    ItemClickListener<MeditationBean> itemClickListener = null;
    List<MeditationBean> items = new ArrayList<>();
    Context context;

    public HomeMusicAdapter(Context context, ItemClickListener<MeditationBean> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<MeditationBean> items) {
        // Clearing first means each call replaces the content; loading 3 items and then 5 leaves 5
        // rows.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
        return new RelaxModuleHolder(view);
    }

    /**
     * Leaves itemClickListener null, so row taps do nothing.
     */
    public HomeMusicAdapter(Context context) {
        this.context = context;
    }

    public class RelaxModuleHolder extends BaseRecyclerViewHolder {
        private LinearLayout moduleLayout;
        private TextView nameView;
        private ImageView imageView;

        @Override
        public void bind(int position) {
            // Reads from the adapter's own list, which only setItems fills.
            nameView.setText(items.get(position).getAudioName());
            ImageLoadUtils.displayRoundImage(context,items.get(position).getHomeImg(),imageView,12);
            // Uses the position and item from bind time, and calls the listener from the
            // constructor, if one was given.
            moduleLayout.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onItemClickWithData(position, items.get(position));
                }
            });
        }

        private RelaxModuleHolder(View itemView) {
            super(itemView);
            moduleLayout = itemView.findViewById(R.id.module);
            nameView = itemView.findViewById(R.id.name);
            imageView=itemView.findViewById(R.id.image);
        }
    }
    
}
