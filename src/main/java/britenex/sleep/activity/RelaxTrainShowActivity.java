/*
 * Plays relaxation-training audio through a media service connection and shows a horizontal track
 * list, a description, a background image and a seek bar. onCreate builds the views and reads the
 * intent extras, which starts loadAudioList; it then gets the service connection and creates the
 * observers. When the track list arrives, the connection's isConnected LiveData is observed. Once
 * connected, onPlayingChanged hands the selected track to the service, takes the transport
 * controls and observes the now-playing metadata and playback state, both of which feed
 * updateView. While audio plays, MainHandler ticks each second to refresh the time and the bar,
 * and recordStep reports each course at most once via submitStep. onDestroy stops the ticks,
 * removes the observers and stops playback.
 */
package britenex.sleep.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.adapter.RelaxTrainAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.RelaxTrainBean;
import britenex.sleep.common.CommExtKt;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.http.Mutation;
import britenex.sleep.interf.ItemClickListener;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.MusicSourceUtils;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.britenex.audio.common.Command;
import com.britenex.audio.common.MusicServiceConnection;
import com.britenex.audio.media.extensions.PlaybackStateCompatExtKt;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RelaxTrainShowActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnBufferingUpdateListener {
    public final static String INDEX_KEY = "index_key";
    ConstraintLayout titleLayout;
    protected static String TAG12 = "RelaxTrainShowActivity";
    ImageView backGroundImage;
    RecyclerView relaxTrain;
    ImageView title_back;
    ImageView relaxTrainPlay;
    RelativeLayout progressiveLayout;
    TextView current_time;
    TextView duration_time;
    TextView progressive;
    TextView descriptionText;
    TextView relaxTrainText;
    LinearLayout progressiveTextLayout;
    NestedScrollView scrollLayout;
    ViewGroup errorLayout;
    TextView load_text;
    ImageView errorImage;
    TextView refreshText;
    ConstraintLayout refresh_layout;
    TextView title_name;
    SeekBar bar;
    /**
     * Index into list of the selected track; it comes from the intent, changes on item clicks, and
     * also chooses the course name in recordStep.
     */
    int currentIndex;//用于标记当前点击
    RelaxTrainAdapter adapter;
    List<RelaxTrainBean> list;
    SpaceItemDecoration2 itemDecoration;
    private MediaControllerCompat.TransportControls transportControls;
    private MusicServiceConnection serviceConnection;
    /**
     * Read from the intent extras with default 0 and sent together with the course name in
     * submitStep.
     */
    int step = -1;
    private Observer<MediaMetadataCompat> metadataObserver;
    private Observer<PlaybackStateCompat> playbackObserver;
    private Observer<Boolean> playingObserver;
    /**
     * Latest playback state, cached so that a metadata change can redraw with it.
     */
    private PlaybackStateCompat playbackState;
    /**
     * Message what 0 is the once-per-second progress tick.
     */
    MainHandler handler = new MainHandler();
    /**
     * Course names already submitted in this activity instance; it keeps recordStep from
     * submitting the same course twice.
     */
    private List<String> playedSteps = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each observer object is created once here, registered in loadAudioList or onPlayingChanged,
     * and removed in onDestroy.
     */
    private void initObservers() {
        this.playingObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPlaying) {
                onPlayingChanged(isPlaying);
            }
        };
        this.metadataObserver = new Observer<MediaMetadataCompat>() {
            @Override
            public void onChanged(MediaMetadataCompat metadata) {
                updateView(playbackState, metadata);
            }
        };

        this.playbackObserver = new Observer<PlaybackStateCompat>() {
            @Override
            public void onChanged(PlaybackStateCompat playbackStateCompat) {
                LogUtils.debug(TAG12, "onChanged:" + playbackStateCompat.getState());
                playbackState = playbackStateCompat;
                // Reads the current metadata so the state and the track info redraw together.
                MediaMetadataCompat mediaMetadataCompat = serviceConnection.getNowPlaying().getValue();
                updateView(playbackStateCompat, mediaMetadataCompat);
            }
        };
    }

    private void pause() {
        if (transportControls != null) {
            transportControls.pause();
        }
    }

    private void play() {
        if (transportControls != null) {
            transportControls.play();
        }
    }


    private void loadAudioList() {
        RestHelper.queryWithToken("query_relax_audio_list", null, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                List<RelaxTrainBean> temp = JSON.parseArray(response, RelaxTrainBean.class);
                if (temp != null && temp.size() > 0) {
                    list = temp;
                    // Connection changes are observed only after list is filled, because
                    // onPlayingChanged reads list.get(currentIndex).
                    serviceConnection.getIsConnected().observeForever(playingObserver);
                    RelaxTrainBean trainBean = list.get(currentIndex);
                    progressive.setText(trainBean.getAudioName());
                    if (!TextUtils.isEmpty(trainBean.getAudioDesc())) {
                        // The server text contains literal backslash-n pairs; these are turned
                        // into real line breaks.
                        descriptionText.setText(trainBean.getAudioDesc().replace("\\n", "\n"));
                    }
                    // The spacing decoration is added only once, so reloading through the refresh
                    // button does not stack extra spacing.
                    if (relaxTrain.getItemDecorationCount() == 0) {
                        if (list != null) {
                            itemDecoration = new SpaceItemDecoration2(getApplicationContext(), list.size());
                            relaxTrain.addItemDecoration(itemDecoration);
                        } else {
                            itemDecoration = new SpaceItemDecoration2(getApplicationContext(), list.size());
                            relaxTrain.addItemDecoration(itemDecoration);
                        }
                    }
                    adapter.updateItems(list);
                    ImageLoadUtils.displayGlideImageWithPlaceholder(getApplicationContext(), trainBean.getBgUrl(), backGroundImage, R.mipmap.relax_train_temporary);
                    // Times stay blank until playback state and metadata arrive through
                    // updateView.
                    current_time.setText("");
                    duration_time.setText("");
                } else {
                    ToastyUtil.showShortToastOnMainThread(RelaxTrainShowActivity.this, "空数据");
                }
            }
        });
    }

    /**
     * Maps currentIndex to a course name; for example, index 2 gives the progressive muscle
     * relaxation course, while indexes 0, 3 and any other index outside 1, 2 and 4 share the
     * default name. Those indexes therefore count as one course and are submitted only once
     * between them.
     */
    private void recordStep() {
        String course;
        switch (currentIndex) {
            case 1:
                course = "腹式呼吸放松";
                break;
            case 2:
                course = "渐进式肌肉放松";
                break;
            case 4:
                course = "正念放松训练";
                break;
            default:
                course = "放松训练";
                break;
        }
        LogUtils.debug(TAG12, "temp: " + course + "step: " + step);
        if (!playedSteps.contains(course)) {
            playedSteps.add(course);
            submitStep(course, step);
        }
    }


    public void readIntentExtras() {
        // getExtras() must not be null here; a missing INDEX_KEY gives index 0.
        currentIndex = getIntent().getExtras().getInt(INDEX_KEY);
        step = getIntent().getExtras().getInt(AppStr.stepKey, 0);
        // The request is asynchronous; its callback runs after onCreate has assigned
        // serviceConnection and the observers.
        loadAudioList();
    }

    public void initViews() {
        titleLayout = findViewById(R.id.app_title_layout);
        // Keeps the title bar drawn above the scrolling content.
        titleLayout.bringToFront();
        backGroundImage = findViewById(R.id.backGround);
        relaxTrain = findViewById(R.id.relax_train);
        title_back = findViewById(R.id.title_back);
        relaxTrainPlay = findViewById(R.id.relax_train_play);
        progressiveLayout = findViewById(R.id.progressive_layout);
        bar = findViewById(R.id.bar);
        current_time = findViewById(R.id.current_time);
        duration_time = findViewById(R.id.duration_time);
        progressive = findViewById(R.id.progressive);
        descriptionText = findViewById(R.id.relax_train_t);
        relaxTrainText = findViewById(R.id.relax_train_text);
        progressiveTextLayout = findViewById(R.id.progressive_text_layout);
        scrollLayout = findViewById(R.id.scroll_layout);
        errorLayout = findViewById(R.id.error_layout);
        load_text = findViewById(R.id.load_text);
        errorImage = findViewById(R.id.error_image);
        refreshText = findViewById(R.id.refresh_text);
        refresh_layout = findViewById(R.id.refresh_layout);
        title_name = findViewById(R.id.title_name);
        refresh_layout.setOnClickListener(v -> {
            errorLayout.setVisibility(View.GONE);
            loadAudioList();
        });

        scrollLayout.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Scrolling beyond 110 px switches the title to a solid bar with a white back icon,
            // and only an exact scroll of 0 restores the transparent look. Between 1 and 110 px,
            // the last style set stays in place.
            if (scrollY > 110) {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                title_back.setImageDrawable(getResources().getDrawable(R.mipmap.back_white));
                title_name.setText(getResources().getString(R.string.relax_train_text));
                title_name.setTextColor(getResources().getColor(R.color.white));

            }
            if (scrollY == 0) {
                titleLayout.setBackgroundColor(getResources().getColor(R.color.main_color_00));
                title_back.setImageDrawable(getResources().getDrawable(R.mipmap.back_relax_train));
                title_name.setTextColor(getResources().getColor(R.color.text_color_small_title));

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relaxTrain.setLayoutManager(linearLayoutManager);
        adapter = new RelaxTrainAdapter(this, new ItemClickListener<RelaxTrainBean>() {
            @Override
            public void onItemClickWithData(int pos, RelaxTrainBean relaxTrainBean) {
                String backgroundUrl = relaxTrainBean.getBgUrl();
                //这里才是当前所浏览的
                currentIndex = pos;
                ImageLoadUtils.displayGlideImageWithPlaceholder(getApplicationContext(), backgroundUrl, backGroundImage, R.mipmap.relax_train_temporary);
                if (!TextUtils.isEmpty(relaxTrainBean.getAudioDesc())) {
                    descriptionText.setText(relaxTrainBean.getAudioDesc().replace("\\n", "\n"));
                }
                // Cleared here; updateView later sets it again from the real playing state.
                relaxTrainPlay.setSelected(false);
                progressive.setText(relaxTrainBean.getAudioName());
                adapter.notifyItemChanged(pos);
                // 更新
                Bundle bundle = new Bundle();
                ArrayList mediaItems = new ArrayList<>();
                mediaItems.add(MusicSourceUtils.toMediaMetadata(list.get(currentIndex)));
                bundle.putParcelableArrayList("data", mediaItems);
                // Hands the service only the tapped track, then plays it by its id as a string.
                serviceConnection.sendCommand("init_data", bundle);
                if (transportControls != null) {
                    transportControls.playFromMediaId(relaxTrainBean.getId() + "", null);
                }
                current_time.setText("");
                duration_time.setText("");
            }
        });
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Bar progress counts seconds, because updateView sets the bar's max to duration /
                // 1000. Seeking therefore converts back to milliseconds: progress 90 gives 90000.
                int progress = seekBar.getProgress();
                if (transportControls != null) {
                    transportControls.seekTo((long) (progress * 1000));
                }
            }
        });
        relaxTrain.setAdapter(adapter);
        title_back.setOnClickListener(v -> finish());
        relaxTrainPlay.bringToFront();
        relaxTrainPlay.setOnClickListener(v -> {
            // The button's selected state is toggled before the service confirms it; updateView
            // brings it back in line with the actual state.
            if (relaxTrainPlay.isSelected()) {
                relaxTrainPlay.setSelected(false);
                pause();
            } else {
                relaxTrainPlay.setSelected(true);
                play();
                adapter.notifyItemChanged(currentIndex);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(this);
        Common.setStatusBarMode(RelaxTrainShowActivity.this, true);
        // The layout must exist before initViews looks up views.
        setContentView(R.layout.activity_relax_train_reform);
        initViews();
        readIntentExtras();
        serviceConnection = Command.getAppServiceConnection(this);
        initObservers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so MainHandler does not touch views after destruction.
        handler.removeCallbacksAndMessages(null);
        if (serviceConnection != null) {
            serviceConnection.sendCommand("cancel_delay_time", new Bundle());
            serviceConnection.getIsConnected().removeObserver(playingObserver);
            serviceConnection.getNowPlaying().removeObserver(metadataObserver);
            serviceConnection.getPlaybackState().removeObserver(playbackObserver);
            if (transportControls != null) {
                transportControls.stop();

            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public boolean onError(MediaPlayer mp, int whatError, int extra) {
        Log.d("onError", "---onError");
        // Returning true marks the error as handled, so MediaPlayer does not go on to its
        // completion callback.
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes the activity on key release.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("onPrepared", "onPrepared");
        int current = mp.getCurrentPosition();
        int total = mp.getDuration();
        if (total > 0) {
            bar.setMax(total);
            bar.setProgress(current);
            current_time.setText(CommExtKt.formatTime(current));
            duration_time.setText(CommExtKt.formatTime(total));
        }
        if (relaxTrainPlay.isSelected()) {
            mp.start();
        }
    }


    /**
     * Sends the updateCurTaskState mutation and reads data.user_cur_task_state from the reply. The
     * result is only logged, and any parse exception is printed rather than thrown.
     */
    private void submitStep(String type, int time) {
        new GqlQueryAsy(this, Mutation.updateCurTaskState(type, time), data -> {
            try {
                if (!android.text.TextUtils.isEmpty(data)) {
                    com.alibaba.fastjson.JSONObject json = com.alibaba.fastjson.JSON
                            .parseObject(data).getJSONObject(AppStr.dataField)
                            .getJSONObject("user_cur_task_state");
                    // The result is inspected only when the error field is empty.
                    if (android.text.TextUtils.isEmpty(json.getString("error"))) {
                        String result = json.getString("result");
                        if (result.equals("success")) {
                            Log.d("relax", "放松成功");
                        } else {
                            Log.d("relax", "放松error" + result);
                        }
                    }
                } else {
                    Log.d("relax", "放松error" + null);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }


    /**
     * Only a true value acts. It sends the selected track as init_data, takes the transport
     * controls, sets repeat mode 0 (no repeat), and then starts observing metadata and playback
     * state.
     */
    private void onPlayingChanged(Boolean bool) {
        if (bool) {
            Bundle bundle = new Bundle();
            ArrayList mediaItems = new ArrayList<>();
            mediaItems.add(MusicSourceUtils.toMediaMetadata(list.get(currentIndex)));
            bundle.putParcelableArrayList("data", mediaItems);
            serviceConnection.sendCommand("init_data", bundle);
            transportControls = serviceConnection.getTransportControls();
            transportControls.setRepeatMode(0);
            serviceConnection.getNowPlaying().observeForever(metadataObserver);
            serviceConnection.getPlaybackState().observeForever(playbackObserver);

        }
    }

    /**
     * Either argument may be null, and each half updates only its own views.
     */
    private void updateView(PlaybackStateCompat playbackStateCompat, MediaMetadataCompat mediaMetadataCompat) {
        if (playbackStateCompat != null) {
            boolean isPlaying = PlaybackStateCompatExtKt.isPlaying(playbackStateCompat);
            if (isPlaying) {
                // Starting this track pauses any other audio handled by AudioPlayerManage.
                AudioPlayerManage.getInstance(RelaxTrainShowActivity.this).pauseAll();
                // The hasMessages check lets repeated playing updates start only one tick chain.
                // recordStep runs when a chain starts, and playedSteps stops it from submitting
                // again.
                if (!handler.hasMessages(0)) {
                    recordStep();
                    handler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                // Leaving the playing state ends the tick chain.
                handler.removeMessages(0);
            }
            long position = playbackStateCompat.getCurrentPosition(null);
            LogUtils.debug(TAG12, "updateView:" + isPlaying);
            current_time.setText(CommExtKt.formatTime(position));
            // Milliseconds become seconds for the bar; for example, 125000 ms gives 125.
            bar.setProgress((int) (position / 1000L));
            relaxTrainPlay.setSelected(isPlaying);
        }
        if (mediaMetadataCompat != null) {
            String iconUrl = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI);
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageLoadUtils.displayGlideImage(RelaxTrainShowActivity.this, iconUrl, backGroundImage);
            }
            String title = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_TITLE);
            String subTitle = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);
            if (!TextUtils.isEmpty(subTitle)) {
                descriptionText.setText(subTitle.replace("\\n", "\n"));
            }
            title_name.setText(title);
            progressive.setText(title);
            long duration = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);
            duration_time.setText(CommExtKt.formatTime(duration));
            // The bar's max is the duration in seconds; for example, 300000 ms gives 300.
            int total = (int) (duration / 1000L);
            bar.setMax(total);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the activity.
     */
    class MainHandler extends Handler {
        public MainHandler() {
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Each tick reads the live playback state, refreshes the time and the bar, and
                // schedules the next tick one second later.
                PlaybackStateCompat pb = serviceConnection.getPlaybackState().getValue();
                long position = pb.getCurrentPosition(null);
                current_time.setText(CommExtKt.formatTime(position));
                bar.setProgress((int) (position / 1000L));
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    }
}
