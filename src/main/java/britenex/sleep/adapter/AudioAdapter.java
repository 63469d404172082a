/*
 * Shows a list of SoundData entries as audio cards plus footer rows, and starts a detail screen
 * when a card is tapped. Callers supply data through setSounds or setSoundsAndMode. Both replace
 * the adapter's own list, and setSoundsAndMode also replaces the mode; both then ask RecyclerView
 * to rebind. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills the card and attaches its click handler. At tap time the handler
 * reads the tapped entry and the mode, logs a Umeng event when statistics are enabled, and passes
 * the entry's fields to the next activity as intent extras.
 */
package britenex.sleep.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.fragment.activity.MeditationListActivity;
import britenex.sleep.fragment.activity.RelaxMusicListActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.entity.SoundData;
import britenex.sleep.interf.SoundState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for SoundData rows. Entries whose type is -1 become a blank footer row, and all others
 * become clickable audio cards that open MeditationListActivity when mode is 0 or RelaxMusicListActivity
 * otherwise.
 */
public class AudioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static String TAG = AudioAdapter.class.getSimpleName();
    private Context context;
    /**
     * Owned by the adapter: setSounds and setSoundsAndMode clear it and copy the caller's entries
     * in, so later changes to the caller's list are not seen until one of them is called again.
     */
    List<SoundData> sounds = new ArrayList<>();
    SoundState listener = null;
    /**
     * Read when a card is tapped, not when it is bound; only 0 is tested, so any other value takes
     * the relax music branch.
     */
    int mode = 0;//0是深眠1是减压

    public AudioAdapter(Context context,SoundState listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sounds.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Maps the entry type to a view type: -1 gives 1 and every other value gives 0.
        // onCreateViewHolder inflates item_audio only for 0 and the footer layout for anything
        // else, so the two methods must keep the same codes.
        if (sounds.get(position).getType()==-1){
            return  1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Returns before any cast when there is nothing to show.
        if (sounds.size() == 0) {
            return;
        }
        if (getItemViewType(position)==0){
            ViewHolderAudio viewHolder = (ViewHolderAudio) holder;
            // The handler keeps the bound position and looks up sounds.get(position) when tapped,
            // so it sees whatever entry sits there after the last replacement;
            // notifyDataSetChanged makes visible rows rebind and attach a fresh handler.
            viewHolder.itemLayout.setOnClickListener((view) -> {

                Intent intent;
                // The two branches differ only in the event name, the step text and the target
                // activity; the step value is "1" followed by the localized course or music title,
                // and the id is sent as text.
                if (mode == 0) {
                    //  深睡
                    if (AppStr.statisticsEnabled) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("entrance", "查看更多页面");
                        map.put("step", "1" + context.getResources().getString(R.string.fast_asleep_course));
                        map.put("audio_name", sounds.get(position).getAudio_name());
                        map.put("id", sounds.get(position).getId() + "");
                        MobclickAgent.onEvent(context, "meditationShow", map);
                    }
                    intent = new Intent(context, MeditationListActivity.class);
                } else {
                    //  减压解乏
                    if (AppStr.statisticsEnabled) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("step", "1" + context.getResources().getString(R.string.relax_music));
                        map.put("entrance", "查看更多页面");
                        map.put("audio_name", sounds.get(position).getAudio_name());
                        map.put("id", sounds.get(position).getId() + "");
                        MobclickAgent.onEvent(context, "relaxMusicShow", map);
                    }
                    intent = new Intent(context, RelaxMusicListActivity.class);
                }

                // Both target activities get the same extras from the tapped entry, plus the mode
                // and a fixed typeKey of 3.
                intent.putExtra(AppStr.TYPE, mode);
                intent.putExtra(AppStr.titleNameKey, sounds.get(position).getAudio_name());
                intent.putExtra(AppStr.AUDIO_ID, sounds.get(position).getId());
                intent.putExtra(AppStr.AUDIO_DESC, sounds.get(position).getAudio_desc());
                intent.putExtra(AppStr.BG_URL, sounds.get(position).getBg_url());
                intent.putExtra(AppStr.AUDIO_PIC, sounds.get(position).getAudio_pic());
                intent.putExtra(AppStr.TYPE, mode);
                intent.putExtra(AppStr.typeKey, 3);
                context.startActivity(intent);

            });

            viewHolder.name.setText(sounds.get(position).getAudio_name());
            String url = "";
            if (mode == 0) {
                url = sounds.get(position).getAudio_img();
            } else {
                url = sounds.get(position).getAudio_img();
            }
            // The same default image serves as placeholder and as error image, so a failed load
            // still shows a picture. DiskCacheStrategy.ALL caches both the downloaded and the
            // resized image, and dontAnimate turns off the fade-in.
            Glide.with(context).load(url).placeholder(R.mipmap.relax_def_image).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.mipmap.relax_def_image).into(viewHolder.image);

        }else {
            // The footer row holds no data, so nothing is bound.
            ViewHolderWhiteBottom viewHolderWhiteBottom = (ViewHolderWhiteBottom) holder;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_audio, parent, false);
            return new ViewHolderAudio(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.sound_white_bottom, parent, false);
            return new ViewHolderWhiteBottom(view);
        }
    }

    /**
     * Leaves listener null and mode at 0 until setSoundsAndMode changes it.
     */
    public AudioAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds a card's views, looked up once when the row is inflated; itemLayout is the area that
     * takes the tap.
     */
    static class ViewHolderAudio extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView name;
        private ImageView defaultImage;
        ConstraintLayout itemLayout;

        public ViewHolderAudio(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            itemLayout=itemView.findViewById(R.id.item_layout);
            defaultImage=itemView.findViewById(R.id.default_image);
        }
    }
    static class ViewHolderWhiteBottom extends RecyclerView.ViewHolder {

        public ViewHolderWhiteBottom(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * Keeps the current mode; only the entries change.
     */
    public void setSounds(List<SoundData> data) {
        this.sounds.clear();
        this.sounds.addAll(data);
        notifyDataSetChanged();
    }

    public void setSoundsAndMode(List<SoundData> data, int mode) {
        this.sounds.clear();
        this.sounds.addAll(data);
        // Set before notifying, so the rebind and every later tap use the new mode together with
        // the new entries.
        this.mode = mode;
        notifyDataSetChanged();
    }

}
