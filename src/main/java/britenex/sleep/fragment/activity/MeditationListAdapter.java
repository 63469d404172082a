/*
 * Adapter for chapter lists, used with listType 0 for meditation courses and 1 for relax music; it
 * renders SubAudiosDTO items from a list the caller passes in and keeps changing. Each bind
 * derives the row's look from the PlaybackRecordHelper records, the URI Command reports as
 * playing, and the login state. A row's click handler logs an Audio_Detail event, then opens
 * MediationDetailActivity, or LoginActivity for a locked chapter and a guest. The last row gets an
 * extra 100dp of bottom padding.
 */
package britenex.sleep.fragment.activity;

import android.annotation.SuppressLint;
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
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.MediationDetailActivity;
import britenex.sleep.adapter.commonadapter.BaseRecyclerViewHolder;
import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.common.TextUtils;
import britenex.sleep.helper.PlaybackRecordHelper;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;

import com.britenex.audio.common.Command;
import com.example.common.LogUtils;
import com.example.common.view.widget_helper.RConstraintLayout;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 冥想列表的适配器
 */
public class MeditationListAdapter extends RecyclerView.Adapter<BaseRecyclerViewHolder> {
    Context context;
    ArrayList<MeditationListDataBean.SubAudiosDTO> audios = new ArrayList<>();
    int listType = 0;  // 列表的类型  0 冥想   1 放松音乐

    public MeditationListAdapter(Context context) {
        this.context = context;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return audios != null ? audios.size() : 0;
    }

    /**
     * Stores the caller's list itself, so later changes to it show up after notifyDataSetChanged.
     */
    public void setAudios(ArrayList<MeditationListDataBean.SubAudiosDTO> audios) {
        this.audios = audios;
    }

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_meditation_show_1, parent, false);
        return new SoundHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Skips binding when the list is empty.
        if (audios.size() == 0) return;
        holder.bind(position);
    }

    public class SoundHolder extends BaseRecyclerViewHolder {

        private TextView titleView;
        private TextView minuteView;
        private TextView indexView;
        private ConstraintLayout moduleLayout;
        private ImageView playBar;
        private ImageView playingIcon;
        private final View auditionView;

        private final RConstraintLayout itemLayout;


        /**
         * Views are set again on each bind because holders are reused across rows.
         */
        @Override
        public void bind(int position) {
            MeditationListDataBean.SubAudiosDTO audioBean = audios.get(position);
            titleView.setText(audioBean.getAudioName());
            LogUtils.log("bindHolder", "" + audioBean.getAudioName());
            if (!TextUtils.isEmpty(audioBean.getPlayTime())) {
                minuteView.setText(audioBean.getPlayTime());
            } else {
                minuteView.setText("");
            }

            // The handler captures audioBean, so it opens the chapter this holder was most
            // recently bound to.
            moduleLayout.setOnClickListener(v -> {
                HashMap stringHashMap = new HashMap<>();
                // The step value is "1" followed by the relax-music or fast-asleep-course string,
                // chosen by listType.
                if (listType == 1) {
                    stringHashMap.put("step", "1" + context.getResources().getString(R.string.relax_music));
                } else {
                    stringHashMap.put("step", "1" + context.getResources().getString(R.string.fast_asleep_course));
                }
                stringHashMap.put("audio_name", "" + audioBean.getAudioName());
                new UMengEventBuilder()
                        .setEventId("Audio_Detail")
                        .addAllData(stringHashMap)
                        .report();
                // Only a locked chapter stops a guest; free chapters open the detail screen even
                // when logged out.
                if (!UserProfileHelper.isLoggedIn() && audioBean.getLock()) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, MediationDetailActivity.class);
                    intent.putExtra("data_key", audioBean);
                    // The whole list goes along with the tapped item so the detail screen has
                    // every chapter.
                    intent.putParcelableArrayListExtra("data_list_key", audios);
                    if (listType == 1) {
                        intent.putExtra("music_type_key", 1);  //音乐类型
                    } else {
                        intent.putExtra("music_type_key", 0);  //课程类型
                    }
                    context.startActivity(intent);
                }
            });

            // Played and unplayed chapters differ only in the play-bar icon; both show the 1-based
            // index, hide the playing icon and set border width -1.
            if (PlaybackRecordHelper.getInstance().getRecords().contains(audioBean.getAudioUrl())) {
                playBar.setBackgroundResource(R.mipmap.mediation_palyed_icon);
                indexView.setText(position + 1 + "");
                playingIcon.setVisibility(View.INVISIBLE);
                itemLayout.getHelper().setBorderWidth(-1);
            } else {
                playBar.setBackgroundResource(R.mipmap.list_pause_play_icon);
                indexView.setText(position + 1 + "");
                playingIcon.setVisibility(View.INVISIBLE);
                itemLayout.getHelper().setBorderWidth(-1);
            }

            // The chapter that is playing overrides this: no index, the playing icon shown, the
            // play bar selected and a 2dp border.
            if (Command.isPlayingUri(context, audioBean.getAudioUrl())) {
                playBar.setBackgroundResource(R.mipmap.ic_list_suspend_normal);
                indexView.setText("");
                playingIcon.setVisibility(View.VISIBLE);
                playBar.setSelected(true);
                itemLayout.getHelper().setBorderWidth(ScreenUtil.dp2px(context, (float) 2));
            }

            int paddingBottom = ScreenUtil.dp2px(context, (float) 100);  // 最后一个加底部的距离

            // Example at 3x density: paddingBottom is 300px, so a last row with an 8px default
            // becomes 308px, and the check stops a rebind from adding another 300.
            if (audios.size() == position + 1) {
                int bottom = moduleLayout.getPaddingBottom();
                int left = moduleLayout.getPaddingLeft();
                int right = moduleLayout.getPaddingRight();
                int top = moduleLayout.getPaddingTop();
                // 重新绑定时不重复增加
                if (bottom < paddingBottom) {
                    moduleLayout.setPadding(left, top, right, bottom + paddingBottom);
                }
            } else {
                int bottom = moduleLayout.getPaddingBottom();   // 其他的底部距离要恢复 默认距离
                int left = moduleLayout.getPaddingLeft();
                int right = moduleLayout.getPaddingRight();
                int top = moduleLayout.getPaddingTop();
                // A recycled holder that was previously the last row has the 300px removed again,
                // going back to 8px in that example.
                if (bottom >= paddingBottom) {
                    moduleLayout.setPadding(left, top, right, bottom - paddingBottom);
                }
            }


            // For guests, a locked chapter shows a dimmed play bar and no audition tag, and a free
            // one shows the audition tag instead of the play bar. Logged-in users see every row at
            // full opacity with the play bar.
            if (!UserProfileHelper.isLoggedIn()) {
                auditionView.setVisibility(audioBean.getLock() ? View.GONE : View.VISIBLE);
                playBar.setVisibility(audioBean.getLock() ? View.VISIBLE : View.GONE);
                if (audioBean.getLock()) {
                    playBar.setAlpha(0.5f);
                    titleView.setAlpha(0.6F);
                    indexView.setAlpha(0.6F);
                } else {
                    playBar.setAlpha(1f);
                    titleView.setAlpha(1F);
                    indexView.setAlpha(1F);
                }
            } else {
                playBar.setVisibility(View.VISIBLE);
                auditionView.setVisibility(View.GONE);
                playBar.setAlpha(1f);
                titleView.setAlpha(1F);
                indexView.setAlpha(1F);
            }


        }

        /**
         * Private, so holders are only created within the adapter, through onCreateViewHolder.
         */
        private SoundHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            minuteView = itemView.findViewById(R.id.minute);
            indexView = itemView.findViewById(R.id.id);
            moduleLayout = itemView.findViewById(R.id.module);
            playBar = itemView.findViewById(R.id.play_bar);
            playingIcon = itemView.findViewById(R.id.playing);
            auditionView = itemView.findViewById(R.id.audition_btn_tv);
            itemLayout = itemView.findViewById(R.id.item_constrain_layout);
        }
    }
}
