/*
 * Keeps its own copy of the sounds given through setData and shows each cell's name and home image
 * in its own item layout. A tap sends the sound and the holder's current position to the listener.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import britenex.sleep.R;
import britenex.sleep.entity.SoundData;

/**
 * Horizontal row of music sounds: cover image and name; a tap reports the sound.
 */
public class musicAdapter extends RecyclerView.Adapter<musicAdapter.Holder> {
    private final Context context;
    private ItemOnClickListener listener;
    private final List<SoundData> sounds = new ArrayList<>();


    public musicAdapter(Context context, ItemOnClickListener listener) {
        this.context = context;
        // May be null; taps are then ignored.
        this.listener = listener;
    }

    public void setData(List<SoundData> data) {
        // Clear then add keeps the same list object, so passing an empty list empties the row.
        sounds.clear();
        sounds.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_music, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SoundData data = sounds.get(position);
        holder.name.setText(data.getAudio_name());
        Glide.with(context).load(data.getHome_img()).into(holder.image);
        // A new listener is set on each bind, so a recycled cell reports the sound it shows now,
        // not the one it first showed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(data, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView name;
        ImageView image;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            image = itemView.findViewById(R.id.image);
        }
    }
}
