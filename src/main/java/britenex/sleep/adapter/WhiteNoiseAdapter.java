/*
 * Holds its own copy of the sounds and binds each one as a name, an image and a selected state. A
 * tap flips that sound's state, redraws the cell and reports the position, ids and new state to
 * the listener. Callers push state back by sound id or reset one cell by position; state 1 marks
 * the image selected and any other value unselected.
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
 * Grid of white-noise sounds of one tab. A tap switches the sound on or off (state 1/0) and
 * reports it; the other tabs' changes come back through setStateById/setItemState/resetItemState.
 */
public class WhiteNoiseAdapter extends RecyclerView.Adapter<WhiteNoiseAdapter.Holder> {
    public interface OnSoundClickListener {
        /**
         * In this adapter ctrlState always gets the same value as state.
         */
        void onSoundClick(int position, int soundId, int typeId, int state, int ctrlState);
    }

    private final Context context;
    private final int tabId;
    private final OnSoundClickListener listener;
    private final List<SoundData> sounds = new ArrayList<>();

    public WhiteNoiseAdapter(Context context, int tabId, OnSoundClickListener listener) {
        this.context = context;
        this.tabId = tabId;
        this.listener = listener;
    }

    public void setAudioList(List<SoundData> list) {
        // Copies into the adapter's own list, so later changes to the caller's list do not show
        // until it is set again.
        sounds.clear();
        sounds.addAll(list);
        notifyDataSetChanged();
    }

    public void setStateById(int soundId, int state) {
        for (SoundData sound : sounds) {
            // Matches every entry with that id, so a sound listed twice changes in both places;
            // with no match the list stays as it is but is still redrawn.
            if (sound.getId() == soundId) sound.setState(state);
        }
        notifyDataSetChanged();
    }

    public void setItemState(int soundId, int state) {
        setStateById(soundId, state);
    }

    public void resetItemState(int position) {
        // Positions out of range, such as -1, are ignored.
        if (position >= 0 && position < sounds.size()) {
            sounds.get(position).setState(0);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_noise, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        SoundData sound = sounds.get(position);
        holder.name.setText(sound.getAudio_name());
        Glide.with(context).load(sound.getAudio_img()).into(holder.image);
        holder.image.setSelected(sound.getState() == 1);
        holder.itemView.setOnClickListener(v -> {
            // Reads the state at tap time, not at bind time: 1 becomes 0 and anything else becomes
            // 1.
            int state = sound.getState() == 1 ? 0 : 1;
            sound.setState(state);
            notifyItemChanged(holder.getAdapterPosition());
            if (listener != null) {
                listener.onSoundClick(holder.getAdapterPosition(), sound.getId(), sound.getType_id(), state, state);
            }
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
            image = itemView.findViewById(R.id.white_noise);
        }
    }
}
