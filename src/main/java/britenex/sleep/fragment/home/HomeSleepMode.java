/*
 * Shows the home-page bedtime story card. initView binds the card's views and click handlers, and
 * loadData and onShow each fetch the current story through RestHelper. The success callback parses
 * the JSON into sleepBean and fills in the cover, title, description, play time and up to six user
 * avatars. sleepBean is the state shared with the play button, which turns it into a one-track
 * playlist and opens MediationDetailActivity. initView has to run before any response arrives,
 * since the callback writes into the views it binds.
 */
package britenex.sleep.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.R;
import britenex.sleep.activity.MediationDetailActivity;
import britenex.sleep.activity.SleepStoryList;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.HomeSleepBean;
import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.helper.UMengEventBuilder;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.example.common.view.widget_helper.RImageView;

import java.util.ArrayList;

/**
 * 睡前故事卡片.
 */
public class HomeSleepMode extends BaseHomeMode {
    ConstraintLayout sleepStoryLayout;
    TextView playButton;
    TextView titleView;
    TextView descriptionView;
    TextView timeView;
    TextView playCountView;
    RImageView animationImage;
    ConstraintLayout contentLayout;
    ImageView logoImage;
    /**
     * Last parsed story. It is null until the first successful query and is replaced on every
     * reload.
     */
    HomeSleepBean sleepBean;

    public HomeSleepMode(Context context) {
        super(context);
    }

    private void loadSleepStory() {
        // Each call sends a fresh query with no parameters. Only a success callback is passed
        // here, so the card changes only when a response arrives.
        RestHelper.queryWithToken("query_sleep_audio_story", null, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                sleepBean = JSON.parseObject(response, HomeSleepBean.class);
                // The cover is drawn with a 10-pixel corner radius and falls back to default_image
                // if loading fails.
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
                Glide.with(context).load(sleepBean.audio.audioImg).apply(options).error(R.mipmap.default_image).into(logoImage);
                titleView.setText(sleepBean.audio.audioName);
                descriptionView.setText(sleepBean.audio.audioDesc);
                timeView.setText(sleepBean.audio.playTime);
                for (int i = 0; i < sleepBean.userImgs.size(); i++) {
                    HomeSleepBean.UserImgsDTO imgsDTO = sleepBean.userImgs.get(i);
                    // Only the first six avatars are shown; any later entries are skipped rather
                    // than treated as an error.
                    if (i >= 6) continue;
                    // Avatar slots are looked up by the string tag "10" plus the index, so index 3
                    // finds the view tagged "103". The layout must therefore tag its slots 100 to
                    // 105.
                    RImageView imageView = contentLayout.findViewWithTag("10" + i);
                    Glide.with(context).load(imgsDTO.faceImg).error(R.mipmap.default_image).into(imageView);
                }
                LogUtils.debug("=====222=====>>>", response);
            }
        });
    }

    @Override
    public void initView(View rootLayout) {
        sleepStoryLayout = rootLayout.findViewById(R.id.sleep_story);
        sleepStoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SleepStoryList.class);
                context.startActivity(intent);
            }
        });
        animationImage = rootLayout.findViewById(R.id.ss_animation_img0);
        playButton = rootLayout.findViewById(R.id.ss_story_play_btn);
        titleView = rootLayout.findViewById(R.id.ss_story_title);
        timeView = rootLayout.findViewById(R.id.ss_story_time_title);
        playCountView = rootLayout.findViewById(R.id.ss_play_count_tv);
        descriptionView = rootLayout.findViewById(R.id.ss_story_des);
        contentLayout = rootLayout.findViewById(R.id.ss_content2);
        logoImage = rootLayout.findViewById(R.id.ss_image_logo);
        // 配置跳转事件.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before the first story has loaded are ignored, because there is nothing to
                // play yet.
                if (sleepBean == null) {
                    return;
                }
                // The story's audio is copied into the detail screen's track type and sent both as
                // the current item and as a single-entry list.
                MeditationListDataBean.SubAudiosDTO subAudiosDTO = new MeditationListDataBean.SubAudiosDTO();
                subAudiosDTO.setAudioName(sleepBean.audio.audioName);
                subAudiosDTO.setAudioDesc(sleepBean.audio.audioDesc);
                subAudiosDTO.setAudioUrl(sleepBean.audio.audioUrl);
                subAudiosDTO.setAudioPic(sleepBean.audio.audioPic);
                ArrayList<MeditationListDataBean.SubAudiosDTO> tracks = new ArrayList<>();
                tracks.add(subAudiosDTO);
                Intent intent = new Intent(context, MediationDetailActivity.class);
                intent.putExtra("data_key", subAudiosDTO);
                intent.putParcelableArrayListExtra("data_list_key", tracks);
                intent.putExtra("show_type_key", 1);
                intent.putExtra("music_type_key", 1);
                context.startActivity(intent);

                // The analytics event is reported after startActivity, once for each tap that gets
                // past the null check.
                new UMengEventBuilder().setEventId("AccessSleepStory").addData("name", "首页睡前故事点击").report();
            }
        });
    }

    @Override
    public void onShow() {
        // Every show reloads the story so the card stays current; loadData sends the same request.
        loadSleepStory();
    }

    @Override
    public void loadData() {
        loadSleepStory();
    }
}
