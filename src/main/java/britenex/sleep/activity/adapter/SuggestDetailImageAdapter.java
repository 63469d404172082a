/*
 * Shows a list of image paths, loading each one through Glide with a default image as both
 * placeholder and error image. Tapping an image opens UtilInstance's preview over the whole list,
 * starting at the tapped image's position.
 */
package britenex.sleep.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.common.UtilInstance;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SuggestDetailImageAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context context;
    private List<String> imagePaths;

    public SuggestDetailImageAdapter(Context context, List<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return imagePaths != null ? imagePaths.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    @NonNull
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.suggest_detail_image_item_layout, parent, false);
        return new SuggestDetailImageViewHolder(view);
    }

    public class SuggestDetailImageViewHolder extends BaseRecyclerViewHolder implements View.OnClickListener {
        private final ImageView imageView;

        public SuggestDetailImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_item_layout_iv);
            // The click listener is attached once per holder here, so bind only has to load the
            // image.
            imageView.setOnClickListener(this::onClick);
        }

        @Override
        public void bind(int position) {
            // Calling into() on the same ImageView cancels any earlier request for it, so a
            // recycled holder does not end up showing another row's image.
            Glide.with(itemView)
                    .load(imagePaths.get(position))
                    .error(R.mipmap.relax_def_image)
                    .placeholder(R.mipmap.relax_def_image)
                    .into(imageView);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the tapped row's current index. The cast needs imagePaths
            // to be an ArrayList at runtime, or a ClassCastException is thrown.
            UtilInstance.getInstance().previewImages(itemView.getContext(), getAdapterPosition(), (ArrayList) imagePaths, 100);
        }
    }
}
