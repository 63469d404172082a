/*
 * Drives a photo picker grid where position 0 is always an "add" tile and photo i of photoUrls
 * sits at adapter position i + 1. A map keyed by photo index records which photos should play a
 * half-second progress animation on their next bind. startProgressAnimation sets a flag and
 * rebinds that row, and a delete shifts the map down so its keys stay aligned with the photo
 * indexes. Clicks go to the listener with an action code: 0 for tapping a photo, 1 for delete and
 * 3 for the add tile.
 */
package britenex.sleep.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.interf.OnItemListener;
import britenex.sleep.view.RoundAngleImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_ADD = 1;
    /**
     * Keyed by photo index, which is adapter position minus one. The constructor seeds a false
     * flag for each URL present at creation.
     */
    HashMap<Integer, Boolean> selectedStates = new HashMap<>();
    /**
     * The adapter never changes this list itself; the delete path only shifts state and reports to
     * the listener.
     */
    private ArrayList<String> photoUrls;
    private LayoutInflater inflater;
    private Context context;
    private OnItemListener listener;
    private static final int TYPE_PHOTO = 2;
    private static final int TYPE_OTHER = 3;

    @Override
    public int getItemCount() {
        // The extra slot is the add tile, so an empty list still shows one item.
        return photoUrls.size() + 1;
    }

    public PhotoAdapter(Context context, ArrayList<String> Urls, OnItemListener listener) {
        this.photoUrls = Urls;
        this.context = context;
        for (int i = 0; i < photoUrls.size(); i++) {
            selectedStates.put(i, false);
        }
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            PhotoViewHolder myHolder = (PhotoViewHolder) holder;
            try {
                // getAdapterPosition is read at click time, so a row that moved after binding
                // reports its current position.
                myHolder.photoView.setOnClickListener((view) -> listener.onItemSelected(myHolder.getAdapterPosition(), 0));

                myHolder.deleteView.setOnClickListener((v) -> {
                    int current = myHolder.getAdapterPosition();
                    if (current == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Log.d("photoState", "移除前:" + selectedStates.size());
                    // Converts the adapter position to a photo index before shifting the state
                    // map.
                    removeState(current - 1);
                    Log.d("photoState", "移除后" + selectedStates.size());
                    listener.onItemSelected(current, 1);
                });

                // Minus one maps the adapter position back to the photo index, because position 0
                // is the add tile.
                Uri url = Uri.parse(photoUrls.get(position - 1));
                Glide.with(context)

                        .load(url)
                        .thumbnail(0.1f)
                        .into(myHolder.photoView);
                // A true flag animates the bar from 1 to 100 over 500 ms, showing the preview and
                // bar at the start and hiding both at 100. The flag is not reset here, so every
                // rebind of that photo replays the animation until clearStates runs.
                if (selectedStates.get(position - 1)) {
                    Log.d("photoState", "启动刷新动画" + (position - 1));
                    ValueAnimator animation = ValueAnimator.ofInt(1, 100);
                    animation.setDuration(500);
                    animation.addUpdateListener(animation1 -> {
                        int animatedValue = (int) animation.getAnimatedValue();
                        myHolder.progressBar.setProgress(animatedValue);
                        if (animatedValue == 100) {
                            myHolder.photoPreView.setVisibility(View.INVISIBLE);
                            myHolder.progressBar.setVisibility(View.INVISIBLE);

                        }
                    });
                    myHolder.photoPreView.setVisibility(View.VISIBLE);
                    myHolder.progressBar.setVisibility(View.VISIBLE);
                    animation.start();
                }

                Log.d("PhotoAdapter", photoUrls.size() + "position: " + position + "url: " + photoUrls.get(position - 1));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            PhotoViewHolderADD addHolder = (PhotoViewHolderADD) holder;
            // The add tile reports the position captured at bind time, which is 0, with action
            // code 3.
            addHolder.itemView.setOnClickListener((view) -> listener.onItemSelected(position, 3));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PHOTO) {
            View view = inflater.inflate(R.layout.picker_item_photo_2, parent, false);
            return new PhotoViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_add2, parent, false);
            return new PhotoViewHolderADD(view);
        }
    }

    /**
     * Takes a photo index, and the rebind target is index + 1 because of the add tile; for
     * example, index 2 refreshes adapter position 3.
     */
    public void startProgressAnimation(int position) {
        selectedStates.put(position, true);
        notifyItemChanged(position + 1);
    }

    /**
     * Rebuilds the map without the removed key and moves every higher key down by one. For
     * example, keys {0, 1, 2} with index 1 removed give key 0 from old 0 and key 1 from old 2.
     */
    private void removeState(int index) {
        HashMap<Integer, Boolean> shifted = new HashMap<>();
        for (Map.Entry<Integer, Boolean> entry : selectedStates.entrySet()) {
            if (entry.getKey() < index) {
                shifted.put(entry.getKey(), entry.getValue());
            } else if (entry.getKey() > index) {
                shifted.put(entry.getKey() - 1, entry.getValue());
            }
        }
        selectedStates.clear();
        selectedStates.putAll(shifted);
    }

    /**
     * Sets each existing flag to false and rebinds all rows, which stops replays. The keys and
     * their count stay the same, and put on an existing key leaves the map's structure unchanged
     * during the loop.
     */
    public void clearStates() {
        for (Map.Entry<Integer, Boolean> entry : selectedStates.entrySet()) {
            selectedStates.put(entry.getKey(), false);
        }
        notifyDataSetChanged();
    }

    // The first item is the "add" entry, photos follow it.
    @Override
    public int getItemViewType(int position) {
        return (position == 0) ? TYPE_ADD: TYPE_PHOTO;
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        RoundAngleImageView photoView;
        private ImageView deleteView;
        private ConstraintLayout itemLayout;
        RoundAngleImageView photoPreView;
        private SeekBar progressBar;

        private PhotoViewHolder(View view) {
            super(view);
            this.photoView = view.findViewById(R.id.iv_photo);
            this.deleteView = view.findViewById(R.id.iv_del);
            // A 12 dp corner radius is converted to pixels once and applied to all four corners of
            // both image views.
            int radius = ScreenUtil.dp2px(view.getContext(), 12.0f);
            this.photoView.setRadius(radius, radius, radius, radius);
            this.itemLayout = view.findViewById(R.id.item_layout);
            this.progressBar = view.findViewById(R.id.bar);
            this.photoPreView = view.findViewById(R.id.iv_photo_pre);
            this.photoPreView.setRadius(radius, radius, radius, radius);
        }
    }

    public static class PhotoViewHolderADD extends RecyclerView.ViewHolder {

        private PhotoViewHolderADD(View view) {
            super(view);
        }
    }
}
