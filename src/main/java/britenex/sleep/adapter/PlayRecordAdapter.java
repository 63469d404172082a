/*
 * Shows play history rows in a RecyclerView. replaceRecords swaps the whole contents of an
 * adapter-owned list and refreshes. Each row shows the record's creation time, its song name and a
 * cover image loaded with a rounded transform.
 */
package britenex.sleep.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.entity.MusicRecordBean;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.GlideRoundTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放记录
 */

public class PlayRecordAdapter extends RecyclerView.Adapter {
    /**
     * Never null: created here and only cleared and refilled by replaceRecords.
     */
    private List<MusicRecordBean> records = new ArrayList<>();
    private Context context;

    public PlayRecordAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the given elements into the adapter's own list, so later changes to the caller's list
     * leave the rows unchanged until the next call.
     */
    public final void replaceRecords(List<MusicRecordBean> records) {
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_play_record, parent, false);
        return new MyViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        MusicRecordBean recordBean = records.get(i);
        holder.timeView.setText(recordBean.getCreatTime());
        holder.songNameView.setText(recordBean.getSongName());
        // Cover is loaded through ImageLoadingManage with a GlideRoundTransform built with 4; a
        // newly constructed transform is passed on each bind.
        ImageLoadingManage.loadTransformedImage(context, recordBean.getImageUrl(), holder.coverImageView,
                new GlideRoundTransform(context, 4));
    }

    /**
     * Caches the three row views found once per inflated adapter_play_record view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final PlayRecordAdapter adapter;

        public MyViewHolder(PlayRecordAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            coverImageView = (ImageView) itemView.findViewById(R.id.cover_view);
            songNameView = (TextView) itemView.findViewById(R.id.song_name_view);
            timeView = (TextView) itemView.findViewById(R.id.time_view);
        }

        ImageView coverImageView;
        TextView songNameView;
        TextView timeView;
    }
}
