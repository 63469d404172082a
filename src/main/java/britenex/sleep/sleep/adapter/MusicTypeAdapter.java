/*
 * Shows a list of sound entries as tappable cards in a RecyclerView, each with a rounded cover, a
 * title, a listen count and an indicator that is visible only for the entry whose id matches the
 * int stored under "index_music_id". setData copies the caller's entries into the adapter's own
 * list and redraws every row. onCreateViewHolder inflates item_music, and MyViewHolder looks up
 * its views once. onBindViewHolder then fills those views for a position and forwards a tap on the
 * row to the listener, passing the bound entry.
 */
package britenex.sleep.sleep.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.entity.MusicPlayer;
import britenex.sleep.interf.ItemClickListener;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.GlideRoundTransform;
import britenex.sleep.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicTypeAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The adapter keeps its own list, so later changes to the caller's list only show after the
     * next setData call.
     */
    private List<MusicPlayer> musicPlayers = new ArrayList<>();
    ItemClickListener itemClickListener;

    public MusicTypeAdapter(Context context, ItemClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clearing before adding means a caller can pass its whole growing list each time: after two
     * pages of 10, the adapter holds 20 rows, not 30.
     */
    public final void setData(List<MusicPlayer> list) {
        this.musicPlayers.clear();
        this.musicPlayers.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return musicPlayers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_music, parent, false);
        return new MyViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        final MusicPlayer player = musicPlayers.get(position);
        ImageLoadingManage.loadTransformedImage(context, player.getLogoUrl(), viewHolder.cover, new GlideRoundTransform(context, 15));
        // Mark the currently selected sound
        if (SpUtil.getIntOrDefault("index_music_id", -1) == player.getSanskritSoundId()) {
            // The default -1 stands for no stored selection and matches no entry unless an id is
            // itself -1.
            viewHolder.playingIndicator.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so the indicator must be hidden explicitly; otherwise a reused
            // row would keep the indicator shown for an earlier entry.
            viewHolder.playingIndicator.setVisibility(View.GONE);
        }
        viewHolder.title.setText(player.getTitle());
        // The listen count is substituted into the txt_listen_number format string.
        viewHolder.audition.setText(String.format(context.getString(R.string.txt_listen_number), player.getTotalAudition()));
        // A new listener is set on every bind and captures the final player, so a tap reports the
        // entry currently shown in that recycled row.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(player);
            }
        });
    }

    /**
     * Finds the row's views once when the holder is created, so binding does not search the view
     * tree again.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        final MusicTypeAdapter adapter;
        ImageView cover;
        TextView title, audition, playingIndicator;
        LinearLayout itemLayout;

        public MyViewHolder(MusicTypeAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            cover = (ImageView) view.findViewById(R.id.cover);
            title = (TextView) view.findViewById(R.id.title);
            audition = (TextView) view.findViewById(R.id.audition);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            playingIndicator = (TextView) view.findViewById(R.id.playing_indicator);
        }
    }
}
