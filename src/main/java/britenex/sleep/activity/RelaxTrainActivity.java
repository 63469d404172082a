/*
 * Plays relaxation training audio chosen from a horizontal list, with a background image,
 * description, seek bar and elapsed and total time. onCreate binds views and handlers in
 * initViews, then loadIntentData reads the entry extras, loads the type-0 sound rows and creates
 * the MediaPlayer. loadAudio then prepares a cached file, or streams the URL while downloading it.
 * A single-thread scheduler polls progress every 500 ms by posting message 0 to MainHandler, so
 * updateProgress runs on the main thread; message 1 refreshes which list item is highlighted.
 * Starting playback also sends an analytics event and uploads a training record.
 */
package britenex.sleep.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.adapter.RelaxTrainAdapter;
import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.common.CommExtKt;
import britenex.sleep.common.FileUtils;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.entity.SoundData;
import britenex.sleep.http.Mutation;
import britenex.sleep.utils.PathUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RelaxTrainActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
    protected static String TAG = "RelaxTrainActivity";
    // 音频Url
    String audioUrl;
    // 背景图Url
    String bgUrl;
    // 标题
    String pageTitle;
    int step = -1;// 入口步骤，随放松训练记录上报

    /**
     * Set when the audio is neither cached nor reachable over the network, and cleared by a later
     * loadAudio call once the network is available.
     */
    Boolean pendingPlay = false;


    ConstraintLayout appTitleLayout;
    ImageView backgroundImage;
    RecyclerView trainList;
    ConstraintLayout errorLayout;
    TextView loadTextView;
    ImageView errorImage;
    ConstraintLayout refreshLayout;
    TextView refreshTextView;
    ImageView backButton;
    ImageView playButton;
    SeekBar progressBar;
    TextView currentTimeView;
    TextView durationView;
    TextView audioNameView;
    TextView titleName;
    TextView descView;
    RelativeLayout progressiveLayout;
    TextView relaxTextView;
    LinearLayout progressiveTextLayout;
    NestedScrollView scrollLayout;

    SoundDataDao soundDao;
    /**
     * Created by startProgressTimer and shut down and nulled by stopTimer, so a non-null value
     * means progress polling is running.
     */
    ScheduledThreadPoolExecutor scheduler;
    /**
     * Created once in loadIntentData and reset between tracks. releasePlayer and onDestroy release
     * it and set it to null, which the null checks elsewhere depend on.
     */
    MediaPlayer mediaPlayer;
    RelaxTrainAdapter adapter;
    List<SoundData> soundList;
    /**
     * Index into soundList of the current track. It comes from the intent extra, is updated by
     * list clicks, and also chooses the record label sent when play is pressed.
     */
    int selectedIndex;
    SpaceItemDecoration2 itemDecoration;
    /**
     * Built during field initialization, which runs on the main thread, so its messages are
     * handled there.
     */
    MainHandler mainHandler = new MainHandler(this);
    String nonDigitPattern = "[^0-9]";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setStatusBarMode(RelaxTrainActivity.this, true);
        setContentView(R.layout.activity_relax_train_reform);
        initViews();
        // Must follow initViews, because it writes to views and to the adapter that initViews
        // creates.
        loadIntentData();
    }

    /**
     * 加载 引申的数据
     */
    public void loadIntentData() {
        // Without extras nothing is loaded and mediaPlayer stays null.
        if (getIntent().getExtras() != null) {
            audioUrl = getIntent().getExtras().getString(AppStr.AUDIO_URL);
            bgUrl = getIntent().getExtras().getString(AppStr.BG_URL);
            pageTitle = getIntent().getExtras().getString(AppStr.TITLE);
            // getInt returns 0 when an extra is missing, so the first track and step 0 are the
            // defaults.
            selectedIndex = getIntent().getExtras().getInt(AppStr.POSITION);
            step = getIntent().getExtras().getInt(AppStr.stepKey,0);
            soundDao = new SoundDataDao(this);
            // Type-0 rows fill the track list. The row at selectedIndex is marked as shown so the
            // adapter highlights it, and literal backslash-n pairs in its description become real
            // line breaks, so "a\\nb" is shown on two lines.
            soundList = soundDao.queryByType(0);
            if (soundList != null && soundList.size() > 0) {
                audioNameView.setText(soundList.get(selectedIndex).getAudio_name());
                soundList.get(selectedIndex).setShow(true);
                if (!TextUtils.isEmpty(soundList.get(selectedIndex).getAudio_desc())) {
                    descView.setText(soundList.get(selectedIndex).getAudio_desc().replace("\\n", "\n"));
                }
                // The decoration is added only when the list has none, so a repeated call does not
                // stack spacing; it is sized by the number of tracks.
                if (trainList.getItemDecorationCount() == 0) {
                    if (soundList != null) {
                        itemDecoration = new SpaceItemDecoration2(this, soundList.size());
                        trainList.addItemDecoration(itemDecoration);
                    } else {
                        soundList = soundDao.queryByType(0);
                        itemDecoration = new SpaceItemDecoration2(this, soundList.size());
                        trainList.addItemDecoration(itemDecoration);
                    }
                }
                adapter.setData(soundList);
            }
            ImageLoadUtils.displayImageWithPlaceholder(this, bgUrl, backgroundImage, R.mipmap.relax_train_temporary);
            // Created before loadAudio, which needs a non-null player.
            mediaPlayer = new MediaPlayer();
            loadAudio();
        }
    }

    /**
     * 加载音频
     */
    private void loadAudio() {
        // The cache path joins the audio directory and a file name derived from the URL. The
        // downloader writes to the same path, so a finished download is found here next time.
        final String path = PathUtil.getAudioDir() +
                FileUtils.getFileName(audioUrl, true);
        boolean isCacheCompleted = FileUtils.fileExists(path);
        //如果有待播状态且有网，则将待播置为false
        if(pendingPlay && initCache.instance.isNetworkAvailable(this))
            pendingPlay = false;
        // Shows the error layout only when the file is not cached and both network checks report
        // offline. The play button is deselected, and the refresh button calls loadAudio again.
        if (!isCacheCompleted && !initCache.instance.isNetworkAvailable(this) && !MainApplication.isNetworkConnected()) {//判断有网无网
            pendingPlay = true;
            playButton.setSelected(false);
            showErrorState();
            return;
        } else {

            try {
                // A cached file is prepared from local storage; prepareAsync returns at once and
                // onPrepared runs when the player is ready.
                if (isCacheCompleted) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(this, Uri.parse(path));
                    mediaPlayer.prepareAsync();
                } else {
                    // Otherwise the file is downloaded to the cache path with one automatic retry
                    // while the player streams the same URL directly. The listener only logs; it
                    // never switches the player to the downloaded file.
                    FileDownloader.getImpl().create(audioUrl)
                            .setPath(PathUtil.getAudioDir() +
                                    FileUtils.getFileName(audioUrl, true))
                            .setAutoRetryTimes(1)
                            .setCallbackProgressTimes(100)
                            .setListener(new FileDownloadListener() {

                                @Override
                                protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                                    Log.d(TAG, "下载暂停：" + path);
                                }

                                @Override
                                protected void completed(BaseDownloadTask task) {
                                    Log.d(TAG, "下载成功：" + path);

                                }

                                @Override
                                protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                                }

                                @Override
                                protected void warn(BaseDownloadTask task) {
                                    Log.d(TAG, "下载警告：" + path);

                                }

                                @Override
                                protected void error(BaseDownloadTask task, Throwable e) {
                                    Log.d(TAG, "下载异常：" + path);

                                }
                            }).start();
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepareAsync();
                }
                mediaPlayer.setLooping(false);

                // When a track finishes, the play button goes back to its paused look and polling
                // stops, leaving the seek bar at its last position.
                mediaPlayer.setOnCompletionListener(mp -> {
                    playButton.setSelected(false);
                    stopTimer();
                });

                mediaPlayer.setOnPreparedListener(this::onPrepared);
                mediaPlayer.setOnErrorListener(this::onError);
                mediaPlayer.setOnBufferingUpdateListener(this::onBufferingUpdate);

            } catch (Exception e) {
                // Data source or prepare failures are logged and the error layout is shown.
                Log.d(TAG, "" + e.getMessage());
                showErrorState();
            }
        }
    }

    public void initViews() {
        appTitleLayout = findViewById(R.id.app_title_layout);
        // Kept in front so the title bar stays above the scrolling content.
        appTitleLayout.bringToFront();
        backgroundImage = findViewById(R.id.backGround);
        trainList = findViewById(R.id.relax_train);
        backButton = findViewById(R.id.title_back);
        playButton = findViewById(R.id.relax_train_play);
        progressiveLayout = findViewById(R.id.progressive_layout);
        progressBar = findViewById(R.id.bar);
        currentTimeView = findViewById(R.id.current_time);
        durationView = findViewById(R.id.duration_time);
        audioNameView = findViewById(R.id.progressive);
        descView = findViewById(R.id.relax_train_t);
        relaxTextView = findViewById(R.id.relax_train_text);
        progressiveTextLayout = findViewById(R.id.progressive_text_layout);
        scrollLayout = findViewById(R.id.scroll_layout);
        errorLayout = findViewById(R.id.error_layout);
        loadTextView = findViewById(R.id.load_text);
        errorImage = findViewById(R.id.error_image);
        refreshTextView = findViewById(R.id.refresh_text);
        refreshLayout = findViewById(R.id.refresh_layout);
        titleName = findViewById(R.id.title_name);
        backButton.setOnClickListener(v -> {
            releasePlayer();
            finish();
        });
        // Retries loading after an error; it does nothing when no player exists.
        refreshLayout.setOnClickListener(v -> {
            if (mediaPlayer != null) {
                errorLayout.setVisibility(View.GONE);
                loadAudio();
            }
        });
        scrollLayout.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {//设置标题栏的background和按钮图标的变化

            // Once scrolled past 110 px, the title bar turns solid with a white back icon and
            // title. Only a return to exactly 0 restores the clear bar, so between 1 and 110 px
            // the last look is kept.
            if (scrollY > 110) {
                appTitleLayout.setBackgroundColor(this.getResources().getColor(R.color.main_color));
                backButton.setImageDrawable(this.getResources().getDrawable(R.mipmap.back_white));
                titleName.setText(getResources().getString(R.string.relax_train_text));
                titleName.setTextColor(this.getResources().getColor(R.color.white));
            }
            if (scrollY == 0) {
                appTitleLayout.setBackgroundColor(this.getResources().getColor(R.color.main_color_00));
                backButton.setImageDrawable(this.getResources().getDrawable(R.mipmap.back_relax_train));
                titleName.setTextColor(this.getResources().getColor(R.color.color_ff33));
            }

        });



        applyDarkTheme();

        LinearLayoutManager recyclerViewManager = new LinearLayoutManager(this);
        recyclerViewManager.setOrientation(RecyclerView.HORIZONTAL);

        trainList.setLayoutManager(recyclerViewManager);

        // Switching tracks stops polling, pauses the player and resets it to idle so loadAudio can
        // set a new data source. The play button is deselected first, so onPrepared will not start
        // the new track by itself.
        adapter = new RelaxTrainAdapter(this, (data, index) -> {

            try {
                String bgUrl = data.getBg_url();
                String audioUrl = data.getAudio_url();
                // Updated before soundList is read, so the description and the highlight refresh
                // use the clicked row.
                selectedIndex = index;
                ImageLoadUtils.displayImageWithPlaceholder(this, bgUrl, backgroundImage, R.mipmap.relax_train_temporary);
                if (!TextUtils.isEmpty(soundList.get(selectedIndex).getAudio_desc())) {
                    descView.setText(soundList.get(selectedIndex).getAudio_desc().replace("\\n", "\n"));
                }
                playButton.setSelected(false);
                audioNameView.setText(data.getAudio_name());
                stopTimer();
                // Message 1 makes MainHandler run refreshShowState, which moves the highlight to
                // the new index.
                postSelectionUpdate();
                mediaPlayer.pause();
                mediaPlayer.reset();

                // Stored in the field because loadAudio reads the field, not this local copy.
                RelaxTrainActivity.this.audioUrl = audioUrl;
                currentTimeView.setText("");
                durationView.setText("");
                loadAudio();
            } catch (Exception e) {
                // Failures while switching tracks are only logged.
                Log.d(TAG, "" + e.getMessage());
            }

        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar's maximum is the duration in milliseconds, set in onPrepared and
                // updateProgress, so progress maps directly to a seek position. For example, on a
                // 300000 ms track, releasing at the middle seeks to 150000 ms. Seeking happens
                // only on release, not while dragging.
                int progress = seekBar.getProgress();
                mediaPlayer.seekTo(progress);
            }
        });
        trainList.setAdapter(adapter);


        playButton.bringToFront();
        playButton.setOnClickListener(v -> {
            if (playButton.isSelected()) {//正在播放，点击变为暂停
                playButton.setSelected(false);
                pausePlayback();
            } else {//暂停，点击变为正在播放
                playButton.setSelected(true);
                startPlayback();
                postSelectionUpdate();

                String temp;
                // Maps the selected index to the record label sent to the server; any index other
                // than 1 or 2 uses the first label.
                switch (selectedIndex) {
                    case 0:
                        temp = "腹式呼吸放松";
                        break;
                    case 1:
                        temp = "渐进式肌肉放松";
                        break;
                    case 2:
                        temp = "正念放松训练";
                        break;
                    default:
                        temp = "腹式呼吸放松";
                }
                // The event records a fixed state label and the entry step from the intent, which
                // is 0 when the extra is absent.
                HashMap<String, String> stringStringHashMap = new HashMap<>();
                stringStringHashMap.put("state","上传放松训练信息1");
                stringStringHashMap.put("real_view: ", "用户已使用：" + getResources().getString(R.string.relax_train_text));
                stringStringHashMap.put("step", step + "");
                MobclickAgent.onEvent(this, "item_relaxTrain_click", stringStringHashMap);
                Log.d("relax", "temp: " + temp + "step: " + step);
                // Every tap that starts playback uploads a record, so pausing and resuming sends
                // another one.
                uploadRelaxRecord(temp, step);
            }
        });


    }

    /**
     * Applied from initViews when the app-wide dark flag is set; nothing in this activity reverts
     * it.
     */
    public void applyDarkTheme() {
        if (AppStr.enabled) {
            progressiveLayout.setBackground(getResources().getDrawable(R.drawable.relax_train_bottom_dark_background));
            audioNameView.setTextColor(getResources().getColor(R.color.white_ff));
            descView.setTextColor(getResources().getColor(R.color.white_ff));
            relaxTextView.setTextColor(getResources().getColor(R.color.white_ff));
            progressiveTextLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        }
    }

    /**
     * 每个 item 调用方法刷新show 的值
     */
    private void refreshShowState() {
        // Clears every row's flag and then sets only the selected one, so only that item stays
        // marked after the adapter rebinds.
        for (int i = 0; i < soundList.size(); i++) {
            soundList.get(i).setShow(false);
        }
        soundList.get(selectedIndex).setShow(true);
        adapter.setData(soundList);
    }

    /**
     * 更新 Progress
     */
    private void updateProgress() {
        // Runs on the main thread through message 0. A duration of 0 or less leaves the seek bar
        // and labels unchanged.
        if (mediaPlayer != null) {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (duration > 0) {
                progressBar.setMax(duration);
                progressBar.setProgress(position);
                currentTimeView.setText(CommExtKt.formatTime(position));
                durationView.setText(CommExtKt.formatTime(duration));
            }
        } else {
            Log.d(TAG, "获取当前进度失败... mp为null");
        }
    }


    public void postSelectionUpdate() {
        // MainHandler handles message 1 by calling refreshShowState on the main thread.
        this.mainHandler.sendEmptyMessage(1);

    }

    @Override
    protected void onDestroy() {
        // Releases the player if the back paths did not already, then stops polling and drops
        // pending handler messages so none reach the destroyed activity.
        super.onDestroy();
        try {
            if (mediaPlayer != null) {//资源释放
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }

            stopTimer();
            this.mainHandler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());

        }
    }

    /**
     * 显示 错误提示
     */
    private void showErrorState() {
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color));
        errorLayout.bringToFront();
        // Makes sure the message text shows even if the layout had left it invisible.
        if (loadTextView.getVisibility() == View.INVISIBLE) {
            loadTextView.setVisibility(View.VISIBLE);
        }

        loadTextView.setText(getResources().getString(R.string.net_error_1));
        refreshTextView.setText(getResources().getString(R.string.refresh));
        errorImage.setBackground(getResources().getDrawable(R.mipmap.net_error_image));

    }

    /**
     * 停止 进度任务的轮询
     */
    private void stopTimer() {
        if (scheduler != null) {
            // shutdownNow cancels the repeating task. Setting the field to null lets
            // startProgressTimer build a fresh executor next time, because a shut-down executor
            // cannot be reused.
            scheduler.shutdownNow();
            scheduler = null;
        }
    }

    /**
     * 释放 MediaPlayer
     */
    private void releasePlayer() {
        // Called before finish on both back paths. It deselects play, zeroes the seek bar and sets
        // the player to null so onDestroy skips a second release; any failure is reported as an
        // analytics event carrying its message.
        try {
            if (mediaPlayer != null) {
                playButton.setSelected(false);
                progressBar.setProgress(0);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopTimer();
        } catch (Exception e) {
            HashMap<String, String> stringStringHashMap = new HashMap<>();
            stringStringHashMap.put("state","放松训练返回异常");
            stringStringHashMap.put("real_view: ", "用户已使用：" + getResources().getString(R.string.relax_train_text));
            stringStringHashMap.put("step", step + "");
            stringStringHashMap.put("error: ", e.getMessage());
            MobclickAgent.onEvent(this, "item_relaxTrain_click", stringStringHashMap);
        }

    }

    private void startProgressTimer() {      //进度轮询启动
        // Posts message 0 at once and then every 500 ms. The worker thread only sends messages, so
        // the views are touched only on the main thread.
        scheduler = new ScheduledThreadPoolExecutor(1);
        scheduler.scheduleAtFixedRate(() -> mainHandler.sendEmptyMessage(0), 0, 500, TimeUnit.MILLISECONDS);
    }

    private void startPlayback() {
        // Polling starts before start(), and the button is marked as playing so a later onPrepared
        // also knows to start.
        startProgressTimer();
        mediaPlayer.start();
        playButton.setSelected(true);
    }

    private void pausePlayback() {
        mediaPlayer.pause();
        stopTimer();
        playButton.setSelected(false);
    }

    /**
     * 缓存加载
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }


    /**
     * Fills the seek bar and time labels once the source is ready, and starts playback only if the
     * play button is already selected.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d("onPrepared", "onPrepared");
        int position = mp.getCurrentPosition();
        int duration = mp.getDuration();
        if (duration > 0) {
            progressBar.setMax(duration);
            progressBar.setProgress(position);
            currentTimeView.setText(CommExtKt.formatTime(position));
            durationView.setText(CommExtKt.formatTime(duration));
        }
        if (playButton.isSelected()) {
            mp.start();
        }
    }

    /**
     * Returning true marks the error as handled, so the completion listener is not called; nothing
     * is shown to the user.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("onError", "---onError");
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {//返回键监听
        // Back is handled on key release by releasing the player before finishing; returning true
        // stops the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releasePlayer();
            finish();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Holds the activity through a weak reference so queued messages do not keep a finished
     * activity alive. Message 0 updates progress and message 1 refreshes the highlight.
     */
    static class MainHandler extends Handler {
        WeakReference<RelaxTrainActivity> activityRef;

        public MainHandler(RelaxTrainActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            RelaxTrainActivity activity = activityRef.get();
            switch (msg.what) {
                case 0:           //进度条变化
                    activity.updateProgress();
                    break;
                case 1:           //Item选择刷新
                    activity.refreshShowState();

                    break;

            }

        }

    }

    /**
     * Sends the training label and entry step as a GraphQL mutation. The reply is read from the
     * field named by AppStr.dataField, then user_cur_task_state; when its error field is empty,
     * the result string is checked for "success". Outcomes are only logged, and parse failures are
     * printed.
     */
    private void uploadRelaxRecord(String temp,int step){
        new GqlQueryAsy(this, Mutation.updateCurTaskState(temp, step), s -> {
            try {
                if (!android.text.TextUtils.isEmpty(s)) {
                    JSONObject obj = JSON.parseObject(s)
                            .getJSONObject(AppStr.dataField)
                            .getJSONObject("user_cur_task_state");
                    if (android.text.TextUtils.isEmpty(obj.getString("error"))) {
                        String result = obj.getString("result");
                        if (result.equals("success")) {
                            Log.d("relax", "放松成功");
                        } else {
                            Log.d("relax", "放松error"+result);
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

}
