/*
 * Plays one relaxation-training audio track at a time, chosen from the locally stored sounds of
 * type 0, with a horizontal track picker, a play/pause button, a seek bar and a collapsing header.
 * onCreate first binds views and listeners in initViews, then loadIntentData reads the extras,
 * loads the list and prepares a MediaPlayer for the passed URL. While playing, a one-thread
 * scheduled executor posts message 0 to MainHandler every 500 ms, so the seek bar and time labels
 * update on the main thread; message 1 redraws which list row is highlighted. Choosing a track
 * resets and re-prepares the same player, and pressing play also sends an analytics event and a
 * task-state mutation. The back key, the back button and onDestroy stop and release the player and
 * the timer.
 */
package britenex.sleep.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.SoundDataDao;
import britenex.sleep.entity.SoundData;
import britenex.sleep.http.Mutation;
import britenex.sleep.interf.AppBarStateChangeListener;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RelaxTrainActivity2 extends BaseActivity {
    protected static String TAG = "RelaxTrainActivity";

    /**
     * Created in loadIntentData only when the intent carries extras, and set to null once
     * stopPlayer or onDestroy releases it.
     */
    MediaPlayer mediaPlayer;

    ImageView backgroundImage;

    RecyclerView recyclerView;

    RelaxTrainAdapter adapter;

    SpaceItemDecoration2 itemDecoration;

    NestedScrollView scrollLayout;

    ImageView playButton;

    TextView progressiveText;

    TextView durationText;

    TextView currentTimeText;

    TextView descriptionText;

    TextView relaxTrainText;

    TextView titleText;

    ImageView titleBackButton;

    LinearLayout progressiveTextLayout;

    LinearLayout titleLayout;

    ConstraintLayout rootLayout;

    SeekBar progressSeekBar;

    AppBarLayout appBarLayout;

    /**
     * Non-null only between startProgressTimer and stopProgressTimer; each start builds a new
     * executor.
     */
    ScheduledThreadPoolExecutor scheduledExecutor;

    /**
     * Rows of type 0 from SoundDataDao; selectedIndex points into this list.
     */
    List<SoundData> soundList;

    SoundDataDao soundDataDao;

    String audioUrl;

    String bgUrl;

    String trainTitle;

    /**
     * Starts from the POSITION extra and changes on each adapter click; it picks the highlighted
     * row, the header title and the label sent with the mutation.
     */
    int selectedIndex;

    /**
     * Stays -1 until loadIntentData reads the STEP extra, which defaults to 0 when absent; it is
     * sent with the analytics events and the mutation.
     */
    int step = -1;

    /**
     * Built on the thread that creates the activity, so messages sent from the executor thread are
     * handled on the UI thread.
     */
    MainHandler handler=new MainHandler(this);

    /**
     * Zero initial delay and a 500 ms period give one update at once and then two per second.
     * stopProgressTimer is the only place this executor is shut down.
     */
    private void startProgressTimer() {
        scheduledExecutor = new ScheduledThreadPoolExecutor(1);
        //每隔一段时间就发送一次handler更新进度条和时间显示
        scheduledExecutor.scheduleAtFixedRate(()-> handler.sendEmptyMessage(0), 0, 500, TimeUnit.MILLISECONDS);
    }


    /**
     * Stopping the timer freezes the seek bar and labels at the paused position.
     */
    private void pausePlayback() {
        mediaPlayer.pause();
        stopProgressTimer();
        playButton.setSelected(false);

    }

    private void startPlayback(){
        startProgressTimer();

        mediaPlayer.start();

        playButton.setSelected(true);

    }


    /**
     * prepare() is synchronous and runs on the calling thread, so it returns only once the source
     * is ready. The seek bar max is set to the duration in milliseconds, so a progress value can
     * be passed straight to seekTo; for a 300000 ms track the bar runs from 0 to 300000. Without a
     * network connection no data source is set. An IOException is only logged, which leaves the
     * player unprepared.
     */
    private void prepareMediaPlayer() {
        try {
            if(MainApplication.isNetworkConnected()){
                mediaPlayer.setDataSource(audioUrl);
                mediaPlayer.prepare();
                //获取当前播放的位置
                int mCurrentPosition = mediaPlayer.getCurrentPosition();
                int total = mediaPlayer.getDuration();

                progressSeekBar.setMax(total);
                currentTimeText.setText(CommExtKt.formatTime(mCurrentPosition));
                durationText.setText(CommExtKt.formatTime(total));
                mediaPlayer.setLooping(false);
                // When the track ends, the timer stops and the button shows the paused state, so
                // the next click starts playback again.
                mediaPlayer.setOnCompletionListener(mp -> {
                    stopProgressTimer();
                    playButton.setSelected(false);
                });
            }else {
                onPlayNotSupported();
            }
        }catch (IOException e){
            Log.i(TAG, "MediaPlayer: " + e.getMessage());
        }
    }

    /**
     * Clears the show flag on every item and then sets it on selectedIndex, so one row is
     * highlighted. selectedIndex must be inside soundList.
     */
    private void refreshSoundList(){
        for (int i = 0; i < soundList.size(); i++) {
            soundList.get(i).setShow(false);
        }
        soundList.get(selectedIndex).setShow(true);
        adapter.setData(soundList);
    }

    /**
     * Runs on every timer tick through message 0.
     */
    private void updateProgress(){
        if (null != mediaPlayer) {
            //获取当前播放的位置
            int mCurrentPosition = mediaPlayer.getCurrentPosition();
            int total = mediaPlayer.getDuration();
            progressSeekBar.setProgress(mCurrentPosition);
            currentTimeText.setText(CommExtKt.formatTime(mCurrentPosition));
            durationText.setText(CommExtKt.formatTime(total));
        } else
            Log.d(TAG, "获取当前进度失败... mp为null");
    }


    private void onPlayNotSupported(){
    }


    /**
     * The UI is reset before the player is stopped and released, and the timer is stopped even
     * when no player exists. Any exception is reported as an analytics event carrying step and the
     * message instead of propagating, so the finish() calls that follow still run.
     */
    private void stopPlayer() {
        try {
            if (mediaPlayer != null) {
                playButton.setSelected(false);
                progressSeekBar.setProgress(0);
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer =null;
            }
            stopProgressTimer();
        }catch (Exception e){

            HashMap params = new HashMap();
            params.put("state", "放松训练返回异常");
            params.put("real_view: ", "用户已使用："+this.getResources().getString(R.string.relax_train_text));
            params.put("step", step+ "");
            params.put("error: ", e.getMessage());
            MobclickAgent.onEvent(this, "item_relaxTrain_click", params);
        }
    }

    /**
     * shutdownNow cancels the fixed-rate task. Nulling the field makes a second call do nothing
     * and lets startProgressTimer build a fresh executor.
     */
    private void stopProgressTimer() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdownNow();
            scheduledExecutor = null;
        }
    }


    /**
     * Does nothing without extras, and then no player is created. The list header and adapter are
     * filled only when the query returns rows, but the background and the player are set up in
     * either case.
     */
    public void loadIntentData(){
        if(getIntent().getExtras()!=null){
            audioUrl= getIntent().getExtras().getString(AppStr.AUDIO_URL);
            bgUrl=getIntent().getExtras().getString(AppStr.BG_URL);
            trainTitle=getIntent().getExtras().getString(AppStr.TITLE);
            selectedIndex=getIntent().getExtras().getInt(AppStr.POSITION);
            //上一个页面传的步骤
            step = getIntent().getExtras().getInt(AppStr.STEP, 0);

            soundDataDao=new SoundDataDao(this);
            soundList=soundDataDao.queryByType(0);


            if(soundList!=null && soundList.size()>0){
                progressiveText.setText(soundList.get(selectedIndex).getAudio_name());
                soundList.get(selectedIndex).setShow(true);
                if(!TextUtils.isEmpty(soundList.get(selectedIndex).getAudio_desc()))
                    descriptionText.setText(soundList.get(selectedIndex).getAudio_desc());

                // The decoration is added only when none exists, so calling this again does not
                // stack spacing.
                if(recyclerView.getItemDecorationCount()==0){
                    if(soundList!=null){
                        itemDecoration=new SpaceItemDecoration2(this,soundList.size());
                        recyclerView.addItemDecoration(itemDecoration);
                    }else {
                        soundList=soundDataDao.queryByType(0);
                        itemDecoration=new SpaceItemDecoration2(this,soundList.size());
                        recyclerView.addItemDecoration(itemDecoration);
                    }
                }
                adapter.setData(soundList);

            }
            ImageLoadUtils.displayImageWithDefault(this,bgUrl,backgroundImage);
            mediaPlayer=new MediaPlayer();
            prepareMediaPlayer();
        }
    }


    /**
     * Must run after setContentView and before loadIntentData, which uses the adapter,
     * RecyclerView and text views assigned here.
     */
    public void initViews() {
        titleLayout=findViewById(R.id.app_title_layout);

        backgroundImage = findViewById(R.id.backGround);
        recyclerView=findViewById(R.id.relax_train);
        titleBackButton=findViewById(R.id.title_back);
        playButton=findViewById(R.id.relax_train_play);
        playButton.bringToFront();
        progressSeekBar=findViewById(R.id.bar);
        currentTimeText=findViewById(R.id.current_time);
        durationText=findViewById(R.id.duration_time);
        progressiveText=findViewById(R.id.progressive);
        descriptionText=findViewById(R.id.relax_train_t);
        relaxTrainText=findViewById(R.id.relax_train_text);
        progressiveTextLayout=findViewById(R.id.progressive_text_layout);
        scrollLayout=findViewById(R.id.scroll_layout);
        titleText=findViewById(R.id.title_name);
        appBarLayout=findViewById(R.id.mAppBarLayout);

        rootLayout=findViewById(R.id.constraintLayout);
        // Collapsed shows the main color with a white title and white back icon; expanded switches
        // to the other background color with a dark title. Both read soundList.get(selectedIndex),
        // so they rely on the list being loaded. Other states change nothing.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (null != titleText) {
                    if(state == State.COLLAPSED) {
                        //折叠状态
                        titleText.setVisibility(View.VISIBLE);

                        // 布局背景处理
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
                        titleText.bringToFront();
                        titleText.setTextColor(getResources().getColor(R.color.white_ff));
                        titleText.setText(soundList.get(selectedIndex).getAudio_name());
                        titleBackButton.setBackground(getResources().getDrawable(R.mipmap.back_white));

                    }
                    if(state == State.EXPANDED) {
                        //展开状态
                        rootLayout.setBackgroundColor(getResources().getColor(R.color.main_color_00));
                        titleText.setVisibility(View.VISIBLE);
                        titleText.setText(soundList.get(selectedIndex).getAudio_name());
                        titleText.setTextColor(getResources().getColor(R.color.color_ff33));
                        titleBackButton.setBackground(getResources().getDrawable(R.mipmap.back_relax_train));
                    }
                }
            }
        });

        // Needs the text views and layouts found above.
        applyDarkTheme();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // Click callback for a track: it updates the selection, background and description, then
        // reloads the player. Here the description is rendered as HTML, while loadIntentData sets
        // it as plain text. The play button is left deselected, so the new track waits for a
        // press. An IOException disables the play button until a later successful selection
        // enables it again.
        adapter=new RelaxTrainAdapter(this, (data, position) -> {
            try {
                String backgroundUrl=data.getBg_url();
                String audioUrl=data.getAudio_url();
                selectedIndex=position;

                ImageLoadUtils.displayImageWithDefault(this,backgroundUrl,backgroundImage);
                if(!TextUtils.isEmpty(soundList.get(selectedIndex).getAudio_desc()))
                    descriptionText.setText(Html.fromHtml(soundList.get(selectedIndex).getAudio_desc()));

                playButton.setSelected(false);
                progressiveText.setText(data.getAudio_name());

                //title标题处理
                titleText.setText(data.getAudio_name());

                // Stops the ticks before the player is reset, so updateProgress does not read it
                // mid-change.
                stopProgressTimer();
                postListRefresh();
                mediaPlayer.pause();
                // reset() returns the player to its idle state, the only state in which
                // setDataSource may be called again.
                mediaPlayer.reset();
                if(MainApplication.isNetworkConnected()) {
                    mediaPlayer.setDataSource(audioUrl);
                    mediaPlayer.prepare();
                    //获取当前播放的位置
                    int mCurrentPosition = mediaPlayer.getCurrentPosition();
                    int total = mediaPlayer.getDuration();
                    // The max and progress now follow the new track's duration and start position.
                    progressSeekBar.setMax(total);
                    progressSeekBar.setProgress(mCurrentPosition);
                    currentTimeText.setText(CommExtKt.formatTime(mCurrentPosition));
                    durationText.setText(CommExtKt.formatTime(total));
                    playButton.setEnabled(true);
                }else {
                    // The local audioUrl shadows the field; only this branch copies the clicked
                    // URL into it.
                    this.audioUrl=audioUrl;
                    onPlayNotSupported();
                }
            }catch (IOException e){
                Log.d(TAG, e.getMessage()+"");
                playButton.setEnabled(false);
            }
        });
        // Only releasing the thumb seeks. Progress changes set by the timer do not feed back into
        // the player.
        progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // 将播放位置跳转到SeekBar的位置
                mediaPlayer.seekTo(progress);
            }
        });

        recyclerView.setAdapter(adapter);

        // Releases the player before closing, as the back key does.
        titleBackButton.setOnClickListener(v-> {
            stopPlayer();
            finish();
        });
        playButton.bringToFront();
        // A selected button means playing. Starting maps selectedIndex to a label for the
        // mutation: indexes 0, 1 and 2 map to their own labels, and any other index, such as 5,
        // falls back to the index-0 label.
        playButton.setOnClickListener(v -> {
            if (playButton.isSelected()) {
                //在播放状态
                playButton.setSelected(false);
                pausePlayback();
            } else {
                //在暂停状态
                playButton.setSelected(true);
                startPlayback();
                postListRefresh();
                String temp="";
                switch (selectedIndex){
                    case 0:
                        temp= "腹式呼吸放松";
                        break;
                    case 1:
                        temp= "渐进式肌肉放松";
                        break;
                    case 2:
                        temp= "正念放松训练";
                        break;
                       default:
                           temp="腹式呼吸放松";
                }
                HashMap params = new HashMap();
                params.put("state", "上传放松训练信息1");
                params.put("real_view: ", "用户已使用："+this.getResources().getString(R.string.relax_train_text));
                params.put("step", step+ "");
                MobclickAgent.onEvent(this, "item_relaxTrain_click", params);

                Log.d("relax", "temp: "+temp+"step: "+step);
                reportRelaxSession(temp,step);
            }
        });
    }

    /**
     * Applies only when AppStr.enabled is set; otherwise the layout colors stay as inflated.
     */
    public void applyDarkTheme(){
        if(AppStr.enabled){
            progressiveText.setTextColor(getResources().getColor(R.color.white_ff));
            descriptionText.setTextColor(getResources().getColor(R.color.white_ff));
            relaxTrainText.setTextColor(getResources().getColor(R.color.white_ff));
            progressiveTextLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.main_background_color_dark));
        }
    }

    /**
     * Sends message 1 instead of calling refreshSoundList directly, so the refresh runs later on
     * the main thread, after the current listener returns.
     */
    public void postListRefresh(){
        handler.sendEmptyMessage(1);
    }

    /**
     * initViews must come before loadIntentData, which uses the views and adapter it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setStatusBarMode(this,true);
        setContentView(R.layout.activity_relax_train_reform2);
        initViews();
        loadIntentData();
    }

    /**
     * Removes all queued handler messages, so no pending tick or list refresh is handled after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mediaPlayer!= null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer =null;
            }
            stopProgressTimer();
            handler.removeCallbacksAndMessages(null);
        }catch (Exception e){
            Log.d(TAG,e.getMessage());
        }
    }

    /**
     * Consumes the back key after stopping playback, so the default back handling does not run as
     * well.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            stopPlayer();
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 上报放松的次数
     */
    private void reportRelaxSession(String collection, int step) {
        // Sends Mutation.updateCurTaskState with the label and step. The callback reads
        // data.user_cur_task_state; an empty error with result "success" is logged as success, and
        // any other result is logged as an error. A missing field throws, and the exception is
        // only printed.
        new GqlQueryAsy(RelaxTrainActivity2.this, Mutation.updateCurTaskState(collection, step) ,(result) ->{
            try {
                if (!android.text.TextUtils.isEmpty(result)) {
                    com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(result);
                    com.alibaba.fastjson.JSONObject errors = jsonObject.getJSONObject(AppStr.dataField);
                    com.alibaba.fastjson.JSONObject user_cur_task_state = errors.getJSONObject("user_cur_task_state");
                    String error= user_cur_task_state.getString("error");

                    if(android.text.TextUtils.isEmpty(error)){
                        String success=user_cur_task_state.getString("result");
                        if(success.equals("success")){
                            Log.d("relax","放松成功");
                        }else {
                            Log.d("relax","放松error"+success);
                        }
                    }

                }else {
                    Log.d("relax","放松error"+null);
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        });
    }

    /**
     * Holds the activity through a WeakReference, so queued messages do not keep it reachable.
     * Message 0 updates progress, message 1 refreshes the list, and other codes are ignored.
     */
    static class MainHandler extends Handler{

        WeakReference<RelaxTrainActivity2> activityRef;

        public MainHandler(RelaxTrainActivity2 activity) {
            this.activityRef = new WeakReference<RelaxTrainActivity2>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            RelaxTrainActivity2 activity = activityRef.get();
            switch (msg.what) {
                case 0:
                    activity.updateProgress();
                    break;
                case 1:
                    activity.refreshSoundList();
                    break;
                default:
                    break;
            }
        }
    }

}
