/*
 * Shows the sounds in the current mix as rows with a name, a picture loaded by Glide and a volume
 * seek bar set from each sound's left volume. replaceSounds fills the list and resets soundCount.
 * Deleting a row drops its entry from MainApplication.paramCache, stops its playback through
 * AudioPlayerManage unless AppStr.selectedFlag is set, removes the row and reports a code to
 * SoundState. Releasing the seek bar sets the player volume under the same flag and reports code
 * 6. The global flags AppStr.enabled, selectedFlag and visible decide the theme and these
 * branches.
 */
package britenex.sleep.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.SoundData;
import britenex.sleep.interf.SoundListener;
import britenex.sleep.interf.SoundState;

import com.britenex.audio.AudioPlayerManage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter's own list; replaceSounds copies entries into it, so later changes to the
     * caller's list do not reach it.
     */
    List<SoundData> sounds = new ArrayList();
    SoundListener listener;
    /**
     * Counted apart from the list: reset to the list size in replaceSounds and decremented on each
     * delete, so reaching 0 selects the code reported to SoundState.
     */
    int soundCount = 0;
    Context context;

    SoundState state;


    public SoundAdapter(Context context, SoundListener listener) {
        this.context = context;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Binding is skipped while the list is empty.
        if (sounds.size() == 0) {
            return;
        }
        SoundHolder soundHolder = (SoundHolder) holder;
        // With AppStr.enabled the row switches to white icons, a dark background and the title-bar
        // text colour.
        if (AppStr.enabled) {
            soundHolder.deleteButton.setBackground(context.getResources().getDrawable(R.mipmap.delete_white));
            soundHolder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.add_notepad_title_background_dark));
            soundHolder.nameText.setTextColor(context.getResources().getColor(R.color.text_color_navigation_bar_title_bg));
            soundHolder.volumeIcon.setBackground(context.getResources().getDrawable(R.mipmap.volume_white));
        }
        soundHolder.nameText.setText(sounds.get(position).getAudio_name());
        Float leftVolume = sounds.get(position).getLeftVolume();
        // Stored volume 0..1 is scaled to the bar's 0..100 progress, and the cast truncates, e.g.
        // 0.357f gives 35.
        soundHolder.volumeBar.setProgress((int) (leftVolume * 100));
        // The default image serves as both placeholder and error image, and Glide caches both
        // source and result on disk.
        Glide.with(context).load(sounds.get(position).getAudio_pic()).placeholder(R.mipmap.default_image).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.default_image).priority(Priority.HIGH).into(soundHolder.whiteNoise);
        soundHolder.deleteButton.setOnClickListener(v -> {
            // The temp id and URL are read before the entry is removed, since the removal shifts
            // the list.
            int tempId = sounds.get(position).getTempId();
            soundCount--;
            // The cache is keyed by the sound's audio URL.
            MainApplication.paramCache.remove(sounds.get(position).getAudio_url());
            // Playback is stopped only while AppStr.selectedFlag is false; the row is removed
            // either way.
            if (AppStr.selectedFlag== false ){
                String audio_url = sounds.get(position).getAudio_url();
                AudioPlayerManage.getInstance(context).stop(audio_url);
            }
            sounds.remove(position);
            notifyItemRemoved(position);
            notifyDataSetChanged();
            // Code 0 is sent when the last sound is deleted; otherwise code 1 or 5, depending on
            // AppStr.visible.
            if (soundCount == 0) {
                state.onSoundStateChanged(tempId, 0);
                Log.d("sound", "refresh_all3");
            } else {
                if (AppStr.visible)
                state.onSoundStateChanged(tempId, 1);
                else
                    state.onSoundStateChanged(tempId, 5);

            }
        });


        soundHolder.volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress maps back to 0..1, e.g. 35 becomes 0.35f.
                float volume = (float) (1.0f * seekBar.getProgress() / 100);
                int tempId = sounds.get(position).getTempId();
                if (AppStr.selectedFlag == false ){
                    String audio_url = sounds.get(position).getAudio_url();
                    AudioPlayerManage.getInstance(context).setVolume(audio_url, volume);
                }
                    // Code 6 is reported whether or not the player volume was changed.
                    state.onSoundStateChanged(tempId, 6);
                Log.d("SoundAdapter", "音量操作");
            }
        });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_sound2, parent, false);
        return new SoundHolder(inflate);
    }

    /**
     * The only constructor that sets both the listener and the SoundState used by the delete and
     * volume handlers.
     */
    public SoundAdapter(Context context, SoundListener listener, SoundState state) {
        this.context = context;
        this.listener = listener;
        this.state = state;
    }

    public SoundAdapter(Context context, SoundState state) {
        this.context = context;
        this.state = state;
    }

    /**
     * Replaces the whole list and redraws every row; soundCount starts again from the new size.
     */
    public void replaceSounds(List<SoundData> models) {
        sounds.clear();
        sounds.addAll(models);
        soundCount = sounds.size();
        notifyDataSetChanged();
    }

    /**
     * Looks up each row view once, when the row is created.
     */
    public static class SoundHolder extends RecyclerView.ViewHolder {
        private ImageView whiteNoise;
        TextView nameText;
        SeekBar volumeBar;
        ImageView deleteButton;
        ConstraintLayout itemLayout;
        ImageView volumeIcon;

        private SoundHolder(View view) {
            super(view);
            whiteNoise = view.findViewById(R.id.white_noise);
            nameText = view.findViewById(R.id.name);
            volumeBar = view.findViewById(R.id.bar);
            deleteButton = view.findViewById(R.id.delete);
            itemLayout = view.findViewById(R.id.item_layout);
            volumeIcon = view.findViewById(R.id.volume);
        }
    }


}
