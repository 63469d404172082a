/*
 * Shows meditation courses as rows, each with a name, a lesson count, a rounded image and a
 * visible box icon. A tapped row's position and item go to the listener given at construction.
 * setMeditations copies the given list into the adapter's own list and refreshes all rows.
 */
package britenex.sleep.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public class HomeMeditationAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    protected static final String TAG = "HomeMeditationAdapter";
    private List<MeditationBean> meditations = new ArrayList<>();
    private Context context;
    private ItemClickListener<MeditationBean> itemClickListener = null;

    public HomeMeditationAdapter(Context context, ItemClickListener<MeditationBean> itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return meditations != null ? meditations.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_meditation, parent, false);
            return new RelaxModuleHolder(view);
    }

    public void setMeditations(List<MeditationBean> meditations) {
        // Replaces the content rather than appending to it. The caller's list is copied, so later
        // changes to it do not show until the next call.
        this.meditations.clear();
        this.meditations.addAll(meditations);
        this.notifyDataSetChanged();
    }

    public class RelaxModuleHolder extends BaseRecyclerViewHolder {
        private View moduleView;
        private TextView sectionView;
        private TextView nameView;
        private ImageView imageView;
        private ImageView boxView;

        @Override
        public void bind(int position) {
            // Returns without binding anything when the list is empty.
            if (meditations.size() == 0) {
                return;
            }
            nameView.setText(meditations.get(position).getAudioName());
            boxView.setVisibility(View.VISIBLE);
            // Shows the count followed by a fixed suffix.
            sectionView.setText(meditations.get(position).getCount() + "课时");
            ImageLoadUtils.displayRoundImage(context, meditations.get(position).getHomeImg(), imageView, 12);
            // Expects the constructor's listener to be non-null. The click reads the item at the
            // bind-time position.
            moduleView.setOnClickListener(v -> itemClickListener.onItemClickWithData(position, meditations.get(position)));
        }

        private RelaxModuleHolder(View itemView) {
            super(itemView);
            moduleView = itemView.findViewById(R.id.module);
            sectionView = itemView.findViewById(R.id.section);
            nameView = itemView.findViewById(R.id.name);
            imageView = itemView.findViewById(R.id.image);
            boxView = itemView.findViewById(R.id.box);
        }
    }
    
}
