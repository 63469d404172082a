/*
 * Shows one audio track from a meditation or relaxation list and drives its playback through a
 * shared media service connection. onCreate binds the views first, then reads the intent (which
 * writes into those views), then subscribes to the connection, now-playing metadata and playback
 * state with observeForever, so onDestroy has to remove those observers itself. When the service
 * reports a connection, the track list is sent with the "init_data" command, filtered by login
 * state, and the intent's track is played unless it is already current. While playing, a handler
 * polls the playback state once a second to move the progress bar, stop single-track play at the
 * end and mark a listening task done. Play mode is persisted through SpUtil, and a sleep timer can
 * pause playback after a chosen number of minutes.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.common.CommExtKt;
import britenex.sleep.common.DialogUtils;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.fragment.activity.MeditationListActivity;
import britenex.sleep.fragment.activity.RelaxMusicListActivity;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.MusicSourceUtils;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.view.OnMultiClickListener;

import com.britenex.audio.AudioPlayerManage;
import com.britenex.audio.common.Command;
import com.britenex.audio.common.MusicServiceConnection;
import com.britenex.audio.media.extensions.PlaybackStateCompatExtKt;
import com.example.common.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Handles clicks for every control in onClick; each view's listener is an OnMultiClickListener
 * that forwards to it.
 */
public class MediationDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra holding the Parcelable track to show; readIntent reads its name and picture
     * without a null check, so a launching intent must always carry it.
     */
    public static final String DATA_KEY = "data_key";

    /**
     * Intent extra choosing TYPE_MEDITATION or TYPE_RELAX; when absent the value is 0, meditation.
     */
    public static final String MUSIC_TYPE_KEY = "music_type_key";
    /**
     * Intent extra with the whole track list; it becomes the queue sent to the service and is
     * walked on every connection and login change.
     */
    public static final String DATA_LIST_KEY = "data_list_key";
    public static final int TYPE_MEDITATION = 0;
    public static final int TYPE_RELAX = 1;

    private ImageView photoImage;
    private ImageView titleBackButton;
    private ImageView playButton;
    private SeekBar progressBar;
    private TextView startTimeText;
    private TextView endTimeText;
    private TextView nameText;
    private LinearLayout playlistsLayout;
    private LinearLayout singleSectionLayout;
    private LinearLayout timingCloseLayout;
    private ImageView playModeImage;

    private TextView playModeText;
    private TextView timingCloseText;
    /**
     * Track named by the intent; its id is compared with the now-playing media id, and its type id
     * is handed to the list screen.
     */
    private MeditationListDataBean.SubAudiosDTO currentAudio;
    /**
     * Sleep timer; at most one is alive, because startCountDown and the cancel choice both cancel
     * and drop the previous one.
     */
    CountDownTimer countDownTimer;
    /**
     * Set in readIntent when MainApplication.isNetworkConnected() returns false.
     */
    boolean offlineMode = false;
    /**
     * Chooses which list screen the playlists button opens and which task number (3 relax, 4
     * meditation) is marked done.
     */
    private int musicType; //0 冥想
    /**
     * Holds the app's own codes 0, 1 and 2, not repeat-mode constants; the default REPEAT_MODE_ALL
     * equals 2, so with nothing stored the screen starts in single-track mode.
     */
    private int playMode = PlaybackStateCompat.REPEAT_MODE_ALL; //0 单曲循环，1 顺序，2 单曲
    private MusicServiceConnection serviceConnection;
    /**
     * Null until the connection reports true, and set back to null on disconnect, which is why
     * each transport call is guarded.
     */
    private MediaControllerCompat.TransportControls transportControls;
    private Observer<Boolean> connectionObserver;
    private Observer<MediaMetadataCompat> metadataObserver;
    private Observer<PlaybackStateCompat> playbackStateObserver;

    private List<MeditationListDataBean.SubAudiosDTO> dataList=new ArrayList<>();
    /**
     * Latest state from the playback observer, kept so a metadata change can redraw with the
     * current position and play flag.
     */
    private PlaybackStateCompat playbackState;

    private UserProfileHelper.OnLoginStateChange loginStateListener;

    /**
     * Must run after initViews, because it writes into nameText and photoImage.
     */
    private void readIntent() {
        musicType = getIntent().getIntExtra(MUSIC_TYPE_KEY, 0);
        currentAudio = getIntent().getParcelableExtra(DATA_KEY);
        dataList=getIntent().getParcelableArrayListExtra(DATA_LIST_KEY);
        nameText.setText(currentAudio.getAudioName());
        ImageLoadUtils.displayGlideImage(this, currentAudio.getAudioPic(), photoImage);
        // offlineMode is only ever set to true here; a connected network just logs.
        if (MainApplication.isNetworkConnected()) {
            Log.d(TAG, "153:");
        } else {
            offlineMode = true;
        }
    }

    private void initViews() {
        photoImage = findViewById(R.id.photo_img);
        titleBackButton = findViewById(R.id.title_back);
        progressBar = findViewById(R.id.bar);
        playButton = findViewById(R.id.detail_play_btn);
        endTimeText = findViewById(R.id.end);
        startTimeText = findViewById(R.id.start);
        nameText = findViewById(R.id.name);
        playlistsLayout = findViewById(R.id.playlists);
        singleSectionLayout = findViewById(R.id.single_section_play);
        playModeImage = findViewById(R.id.play_mode_image);
        playModeText = findViewById(R.id.play_mode_text);
        timingCloseLayout = findViewById(R.id.timing_close);

        timingCloseText = findViewById(R.id.timing_close_text);
        findViewById(R.id.next).setOnClickListener(new OnMultiClickListener(this::onClick));
        findViewById(R.id.previous).setOnClickListener(new OnMultiClickListener(this::onClick));
        singleSectionLayout.setOnClickListener(new OnMultiClickListener(this::onClick));
        titleBackButton.setOnClickListener(new OnMultiClickListener(this::onClick));
        playButton.setOnClickListener(new OnMultiClickListener(this::onClick));
        playlistsLayout.setOnClickListener(new OnMultiClickListener(this::onClick));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The bar counts whole seconds (see updateView), so a progress of 83 seeks to
                // 83000 ms; seeking happens only when the drag ends, not on every change.
                int progress = seekBar.getProgress();
                Log.d("StopTrack", "" + progress);
                if (transportControls != null) {
                    transportControls.seekTo((long) (progress * 1000));
                }

            }
        });
        timingCloseLayout.setOnClickListener(new OnMultiClickListener(this::onClick));

        // transportControls is still null here, so applyPlayMode only sets the icon and label and
        // writes the value back; the service gets the mode when the connection observer calls
        // applyPlayMode again.
        playMode = SpUtil.getIntOrDefault("playModeState", PlaybackStateCompat.REPEAT_MODE_ALL);
        applyPlayMode(playMode);
    }


    private void resetProgressView() {
        if (progressBar != null) {
            playButton.setSelected(false);
            progressBar.setProgress(0);
        }
    }

    /**
     * x is minutes chosen in the dialog, e.g. 15 becomes 900000 ms; any running timer is cancelled
     * before the new one starts.
     */
    private void startCountDown(int x) {

        int time = x * 60 * 1000;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("time_start_time_key", System.currentTimeMillis());
        bundle.putLong("time_pause_delay_key", time);
        // Ticks every 1000 ms to refresh the countdown label.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

                // For 125000 ms left this gives 2 minutes and 5 seconds.
                long minutes = millisUntilFinished / 60 / 1000;
                long seconds = (millisUntilFinished % (60 * 1000)) / 1000;
                String countDown = Common.formatCountdown(x, minutes, seconds);
                timingCloseText.setText(countDown);
            }

            @Override
            public void onFinish() {
                // On expiry the label is restored and playback is paused, not stopped, so it can
                // be resumed.
                timingCloseText.setText(getResources().getString(R.string.timing_close));

                if (transportControls != null) {
                    transportControls.pause();
                }
            }
        };
        countDownTimer.start();

    }

    /**
     * Maps the app's mode code to service repeat and shuffle settings plus the icon and label;
     * codes 0 and 2 both send REPEAT_MODE_ONE, but only 2 triggers the end-of-track pause in
     * MainHandler, and only 2 also resets shuffle. Other values change nothing on screen but are
     * still stored.
     */
    private void applyPlayMode(int playMode) {
        switch (playMode) {
            case 0://0 单曲循环
                if (transportControls != null) {
                    transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
                }
                playModeImage.setBackgroundResource(R.mipmap.single_cycle_icon);
                playModeText.setText(getResources().getString(R.string.single_cycle_play));
                break;

            case 1://1 顺序
                if (transportControls != null) {
                    transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_GROUP);
                    transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                }
                playModeImage.setBackgroundResource(R.mipmap.order_play);
                playModeText.setText(getResources().getString(R.string.order_play));
                break;
            case 2://2 单曲
                if (transportControls != null) {
                    transportControls.setRepeatMode(PlaybackStateCompat.REPEAT_MODE_ONE);
                    transportControls.setShuffleMode(PlaybackStateCompat.SHUFFLE_MODE_NONE);
                }
                //单曲播放
                playModeImage.setBackgroundResource(R.mipmap.single_section_play);
                playModeText.setText(getResources().getString(R.string.single_section_play));
                break;
        }
        // Stored on every call, including the one from the connection observer, so the choice
        // survives a restart.
        SpUtil.putInt2("playModeState", playMode);

    }

    @Override
    public void onBackPressed() {
        if (transportControls != null) {
            transportControls.pause();
        }
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                if (transportControls != null) {
                    transportControls.pause();
                }
                finish();
                break;
            case R.id.detail_play_btn:
                if (serviceConnection != null && transportControls != null) {
                    // requireNonNull throws if the service has not yet published a playback state.
                    if (PlaybackStateCompatExtKt.isPlaying(Objects.requireNonNull(serviceConnection.getPlaybackState().getValue()))) {
                        transportControls.pause();
                    } else {
                        transportControls.play();
                    }
                }
                break;
            case R.id.next:
                // Next and previous require a login. Without one, Common.toLogin is called and nothing
                // is sent to the transport.
                if (!UserProfileHelper.isLoggedIn()) {
                    Common.toLogin(this);
                    return;
                }
                if (transportControls != null) {
                    transportControls.skipToNext();
                }
                break;
            case R.id.previous:
                if (!UserProfileHelper.isLoggedIn()) {
                    Common.toLogin(this);
                    return;
                }
                if (transportControls != null) {
                    transportControls.skipToPrevious();
                }
                break;
            // The list screen depends on musicType; both receive the current track's type id.
            case R.id.playlists:
                Intent intent;
                if (musicType == TYPE_RELAX) {
                    intent = new Intent(MediationDetailActivity.this, RelaxMusicListActivity.class);
                    intent.putExtra("data_id_key", currentAudio.getTypeId());
                } else {
                    intent = new Intent(MediationDetailActivity.this, MeditationListActivity.class);
                    intent.putExtra("data_id_key", currentAudio.getTypeId());
                }
                startActivity(intent);
                break;
            case R.id.single_section_play:
                // Cycles 0 → 1 → 2 → 0; for example 2 becomes 3 % 3 = 0.
                playMode++;
                playMode = playMode % 3;
                applyPlayMode(playMode);

                break;
            case R.id.timing_close:

                // choiceType 0 cancels the timer and restores the label, choiceType 1 starts a
                // timer of choiceId minutes, and other values do nothing.
                DialogUtils.showCountDialog(MediationDetailActivity.this, (choiceId, choiceType) -> {
                    if (choiceType == 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        timingCloseText.setText(getResources().getString(R.string.timing_close));


                        Log.d("setAlarm", "262------" + (choiceType));
                    } else if (choiceType == 1) {
                        Log.d("setAlarm", "265------" + (choiceType) + "x:" + choiceId);
                        startCountDown(choiceId);
                    }
                });


                break;

        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Common.setupActivity(MediationDetailActivity.this);
        Common.setStatusBarMode(MediationDetailActivity.this, true);
        setContentView(R.layout.item_meditation_detail);
        initViews();
        readIntent();
        //设置activity进入动画
        overridePendingTransition(R.anim.jump_med, R.anim.keep);
        registerObservers();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the one-second poll first so the handler no longer reads the service or touches
        // views once the activity is gone.
        progressHandler.removeMessages(0);
        Log.d(TAG, "关闭305-----" + 3);
        resetProgressView();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (serviceConnection != null) {
            if (transportControls != null) {
                transportControls.pause();
            }
            serviceConnection.sendCommand("cancel_delay_time", new Bundle());
            // Observers added with observeForever are not tied to the lifecycle; removing them
            // here stops callbacks into this destroyed activity.
            serviceConnection.getIsConnected().removeObserver(connectionObserver);
            serviceConnection.getNowPlaying().removeObserver(metadataObserver);
            serviceConnection.getPlaybackState().removeObserver(playbackStateObserver);
            if (transportControls != null) {
                transportControls.stop();
            }
        }
        // Drops the login listener added in registerObservers.
        UserProfileHelper.getInstance().removeStateChangeListener(loginStateListener);
    }

    /**
     * Must follow readIntent, because these callbacks read dataList and currentAudio.
     */
    private void registerObservers() {
        serviceConnection = Command.getAppServiceConnection(this);
        connectionObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                MediationDetailActivity.this.onConnectionChanged(aBoolean);
                applyPlayMode(playMode);
            }
        };
        // Rebuilds the service queue on each login change: when logged in, every item is unlocked
        // in place and sent; when logged out, only items not locked are sent. For example, 5 items
        // with 2 locked send 3 after logout.
        loginStateListener=new UserProfileHelper.OnLoginStateChange() {
            @Override
            public void onStateChanged(boolean isLogin) {
                LogUtils.debug(TAG, "onChange:" + isLogin);

               Bundle bundle= new Bundle();
                List<MeditationListDataBean.SubAudiosDTO> subAudios=new ArrayList<>();
                if (isLogin){
                    for (MeditationListDataBean.SubAudiosDTO mediationDetailBean : dataList) {
                        mediationDetailBean.setLock(false);
                        subAudios.add(mediationDetailBean);
                    }
                }else {
                    for (MeditationListDataBean.SubAudiosDTO mediationDetailBean : dataList) {
                        if(!mediationDetailBean.getLock()){
                            subAudios.add(mediationDetailBean);
                        }
                    }
                }
                bundle.putParcelableArrayList("data", MusicSourceUtils.subAudiosToMediaMetadataList(subAudios) );
                serviceConnection.sendCommand("init_data",bundle);

            }
        };
        UserProfileHelper.getInstance().addStateChangeListener(loginStateListener);

        metadataObserver = new Observer<MediaMetadataCompat>() {
            @Override
            public void onChanged(@Nullable MediaMetadataCompat mediaMetadataCompat) {
                LogUtils.debug(TAG, "onChanged:MediaMetadataCompat" + mediaMetadataCompat);
                updateView(playbackState, mediaMetadataCompat);
            }
        };

        playbackStateObserver = new Observer<PlaybackStateCompat>() {
            @Override
            public void onChanged(@Nullable PlaybackStateCompat playbackState) {
                LogUtils.debug(TAG, "onChanged:mPlaybackStateObserver" + playbackState.getState());

                // Saved so metadataObserver can pair new metadata with the latest playback state.
                MediationDetailActivity.this.playbackState = playbackState;
                // Assumes the service already has a now-playing value; its title is dereferenced
                // for the log.
                MediaMetadataCompat mediaMetadataCompat = serviceConnection.getNowPlaying().getValue();
                LogUtils.debug(TAG, "onChanged:mPlaybackStateObserver" + playbackState.getState() + "--"
                        + mediaMetadataCompat.getDescription().getTitle());

                updateView(playbackState, mediaMetadataCompat);

            }
        };
        // The connection observer is registered first, so transport controls and the queue are set
        // up by the time the other observers deliver values.
        serviceConnection.getIsConnected().observeForever(connectionObserver);
        serviceConnection.getNowPlaying().observeForever(metadataObserver);
        serviceConnection.getPlaybackState().observeForever(playbackStateObserver);
    }


    /**
     * Ignored when the intent has no extras; otherwise the new track is played only if it differs
     * from the current one, e.g. now playing "12" and new id 15 gives "15", so
     * playFromMediaId("15") runs.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getExtras() != null) {
            setIntent(intent);
            readIntent();
            MediaMetadataCompat mediaMetadataCompat = serviceConnection.getNowPlaying().getValue();
            String currentMediaId = mediaMetadataCompat.getDescription().getMediaId();
            String newMediaId = currentAudio.getId() + "";
            if (currentMediaId == null || !currentMediaId.equals(newMediaId)) {
                if (transportControls != null) {
                    transportControls.playFromMediaId(newMediaId, null);
                }
            }
        }
    }

    /**
     * Runs on each connection change; on connect it fetches controls, loads the queue filtered as
     * in the login listener, and starts the intent's track.
     */
    private void onConnectionChanged(Boolean connect) {
        if (connect) {
            transportControls = serviceConnection.getTransportControls();
            Bundle bundle = new Bundle();

            List<MeditationListDataBean.SubAudiosDTO> subAudios=new ArrayList<>();
            if (UserProfileHelper.isLoggedIn()){
                for (MeditationListDataBean.SubAudiosDTO mediationDetailBean : dataList) {
                    // setLock(false) changes the beans in dataList themselves, so they stay
                    // unlocked for later filtering too.
                    mediationDetailBean.setLock(false);
                    subAudios.add(mediationDetailBean);
                }
            }else {
                for (MeditationListDataBean.SubAudiosDTO mediationDetailBean : dataList) {
                    if(!mediationDetailBean.getLock()){
                        subAudios.add(mediationDetailBean);
                    }
                }
            }
            bundle.putParcelableArrayList("data", MusicSourceUtils.subAudiosToMediaMetadataList(subAudios) );
            serviceConnection.sendCommand("init_data",bundle);

            MediaMetadataCompat mediaMetadataCompat = serviceConnection.getNowPlaying().getValue();

            String currentMediaId = mediaMetadataCompat.getDescription().getMediaId();
            String newMediaId = currentAudio.getId() + "";
            // A null media id means nothing is loaded, which also starts the intent's track.
            if (currentMediaId == null || !currentMediaId.equals(newMediaId)) {
                if (transportControls != null) {
                    transportControls.playFromMediaId(newMediaId, null);
                }
            }
            // Reread here; the connection observer then passes it to applyPlayMode, which now
            // reaches the service.
            playMode = SpUtil.getIntOrDefault("playModeState", PlaybackStateCompat.REPEAT_MODE_ALL);
        } else {
            transportControls = null;
        }

    }


    /**
     * Message 0 is the one-second progress poll handled by MainHandler.
     */
    private Handler progressHandler = new MainHandler();

    /**
     * Either argument may be null: the playback state updates position, play flag and polling, and
     * the metadata updates picture, title, duration and bar maximum.
     */
    private void updateView(PlaybackStateCompat it, MediaMetadataCompat mediaMetadataCompat) {
        if (it != null) {


            boolean playing = PlaybackStateCompatExtKt.isPlaying(it);
            if (playing) {
                AudioPlayerManage.getInstance(getApplicationContext()).pauseAll();
                // The hasMessages check keeps a single poll chain; without it each playing-state
                // update would start another chain and the bar would be updated several times a
                // second.
                if (!progressHandler.hasMessages(0)) {
                    progressHandler.sendEmptyMessageDelayed(0, 1000);
                }
            } else {
                progressHandler.removeMessages(0);
            }
            long currentPosition = it.getCurrentPosition(null);
            LogUtils.debug(TAG, "updateView:" + playing);
            startTimeText.setText(CommExtKt.formatTime(currentPosition));
            // Milliseconds to whole seconds, e.g. 83500 ms becomes 83, matching the maximum set
            // from duration / 1000.
            progressBar.setProgress((int) (currentPosition / 1000));

            playButton.setSelected(playing);
        }

        if (mediaMetadataCompat != null) {
            String imgUri = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI);
            if (!TextUtils.isEmpty(imgUri)) {
                ImageLoadUtils.displayGlideImage(this, imgUri, photoImage);
            }
            LogUtils.debug(TAG, "" + mediaMetadataCompat.getBundle().toString());
            String musicName = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_TITLE);

            String subTitle = mediaMetadataCompat.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE);


            // The time is reset only when the shown title changes, so the 30-second task check
            // restarts for each new track.
            if (!nameText.getText().toString().equals(musicName)) {


                lastTitleChangeTime = System.currentTimeMillis();
                nameText.setText(musicName);
            }
            long duration = mediaMetadataCompat.getLong(MediaMetadataCompat.METADATA_KEY_DURATION);

            endTimeText.setText(CommExtKt.formatTime(duration));
            // A 600000 ms track gives a bar maximum of 600.
            int max = (int) (duration / 1000);
            progressBar.setMax(max);

        }
    }

    /**
     * Zero means no title change has been seen yet, which makes MainHandler skip the task check.
     */
    private long lastTitleChangeTime = 0;

    /**
     * Created by the field initializer while the activity is built, so it runs on that thread's
     * looper and may update views directly.
     */
    class MainHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Reads the service's live value rather than the cached playbackState field.
                PlaybackStateCompat it = serviceConnection.getPlaybackState().getValue();

                long currentPosition = it.getCurrentPosition(null);
                startTimeText.setText(CommExtKt.formatTime(currentPosition));
                progressBar.setProgress((int) (currentPosition / 1000));
                LogUtils.debug(TAG, "handleMessage:" + currentPosition + "-:" + playMode + " " + progressBar.getMax());
                // Reposted before the checks, so the chain continues until updateView sees a
                // non-playing state or onDestroy removes message 0.
                progressHandler.sendEmptyMessageDelayed(0, 1000);
                // Applies only in mode 2 (REPEAT_MODE_ALL equals 2). The end is detected when a
                // non-zero bar sits at its maximum, after which pause() and seekTo(0L) are called.
                if (playMode == PlaybackStateCompat.REPEAT_MODE_ALL) {
                    if (transportControls != null && progressBar.getMax() != 0 && progressBar.getProgress() != 0 && progressBar.getMax() == progressBar.getProgress()) {
                        transportControls.pause();
                        transportControls.seekTo(0L);
                    }

                }

                // Once more than 30000 ms have passed since the last title change, every tick
                // marks the task done: 3 for relax, 4 for meditation.
                if (lastTitleChangeTime != 0 && (System.currentTimeMillis() - lastTitleChangeTime) > 30 * 1000) {
                    if (musicType == TYPE_RELAX) {
                        TaskHelper.markTaskDone(3);
                    } else {
                        TaskHelper.markTaskDone(4);
                    }
                }
            }

        }
    }


}
