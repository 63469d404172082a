/*
 * Lists white-noise audios, and each row shows a name, a picture, a volume slider and a delete
 * button. Rows read and write per-audio volume through the AudioPlayerManage singleton, keyed by
 * audio URL. The slider's 0 to 100 progress maps to a 0 to 1 volume. Delete asks the same
 * singleton to remove the audio. setItems swaps in the caller's list by reference without
 * notifying, so the rows change only after the caller notifies the adapter.
 */
package britenex.sleep.fragment.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;

import com.britenex.audio.AudioPlayerManage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.common.bean.WhiteNoiseDataBean;

import java.util.ArrayList;
import java.util.List;

public class AudioListDialogAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    private Context context;

    private List<WhiteNoiseDataBean> items = new ArrayList<>();


    public AudioListDialogAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<WhiteNoiseDataBean> items) {
        // Keeps the given list itself rather than a copy, so later changes made by the caller show
        // up on the next bind.
        this.items = items;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sound2,parent,false);
        return new SoundHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.bind(position);
    }

    public class SoundHolder extends BaseRecyclerViewHolder{
        private SeekBar seekBar;
        private ImageView deleteButton;
        private ImageView icon;
        private TextView nameView;
        @Override
        public void bind(int position) {
            WhiteNoiseDataBean itemAudio = items.get(position);

            nameView.setText(itemAudio.getAudioName());

            // Volume is read per URL and scaled to slider progress; 0.35 shows as 35. The cast
            // truncates, so 0.357 also shows as 35.
            float volume = AudioPlayerManage.getInstance(context).getVolume(itemAudio.getAudioUrl());
            seekBar.setProgress((int)(volume*100));

            // Shows the default image while loading and on failure, and lets Glide cache both the
            // source and the transformed image on disk.
            Glide.with(context)
                    .load(itemAudio.getAudioPic())
                    .placeholder(R.mipmap.default_image)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.default_image)
                    .priority(Priority.HIGH)
                    .into(icon);

            // Listeners are set again on every bind, so a recycled row always removes the audio it
            // currently shows.
            deleteButton.setOnClickListener(v -> AudioPlayerManage.getInstance(context).removeSelectedAudio(itemAudio));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // Volume is applied only when the drag ends, not on each progress change; for
                    // example, progress 60 sets the volume to 0.6 for this item's URL.
                    int progress = seekBar.getProgress();
                    float volume = (float)progress / 100.0f;
                    String audioUrl = itemAudio.getAudioUrl();
                    AudioPlayerManage.getInstance(context).setAudioVolume(audioUrl,volume);
                }
            });
        }

        private SoundHolder(View itemView) {
            super(itemView);
            icon=itemView.findViewById(R.id.white_noise);
            nameView=itemView.findViewById(R.id.name);
            seekBar=itemView.findViewById(R.id.bar);
            deleteButton = itemView.findViewById(R.id.delete);
        }
    }
}
