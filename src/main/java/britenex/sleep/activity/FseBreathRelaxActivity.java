/*
 * Runs a timed breathing exercise with a looping audio track, a Lottie animation and short
 * vibrations at fixed points of each 15-second cycle, for one to five minutes chosen on a wheel.
 * onCreate prepares the player and vibrator through initPlayer, then initViews binds views, shows
 * the idle animation and wires the mute and play controls. Tapping play builds a fresh
 * CountPauseTimer through createTimer; its ticks drive the vibrations and its finish restores the
 * idle screen. The play bar's visibility serves as the running flag: while it is hidden, onPause
 * and onResume pause and restart the audio, animation and timer.
 */
package britenex.sleep.activity;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.utils.Common;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.CountPauseTimer;
import com.example.common.LogUtils;
import com.example.common.utils.ScreenUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;

public class FseBreathRelaxActivity extends BaseActivity {
    /**
     * Log tag for the tick output in createTimer.
     */
    protected static String TAG6 = "FseBreathRelaxActivity";


    TextView inhaleText;
    TextView expirationText;
    LoopView timeSelector;
    TextView playBar;
    LinearLayout audioTimeSet;

    MediaPlayer mediaPlayer;
    CountPauseTimer countTimer;
    Vibrator vibrator;
    private LottieAnimationView animationView;
    private View trainLayout;

    long startTime = 0L;
    /**
     * One minute in milliseconds; session lengths are whole multiples of this.
     */
    long minuteMillis = 60*1000L;
    /**
     * Session length, overwritten on each play tap from the wheel and read both when the timer is
     * built and in onTick to turn remaining time into elapsed time.
     */
    long totalMillis = minuteMillis;
    /**
     * With vibrate(pattern, -1) this waits 850 ms, then vibrates for 19 ms, once, so each pulse
     * lands just under a second after the call.
     */
    long[] vibratePattern={850,19};

    private void playBackgroundAudio() {
        // Other app audio is paused unless the AppStr flag asks to keep it playing during the
        // exercise.
        if (!AppStr.KEEP_BACKGROUND_AUDIO) {
            AudioPlayerManage.getInstance(this).pauseAll();
        }
    }

    private void sendStartBroadcast(){
        // Tells any in-app receiver of this action, through the local broadcast manager, that the
        // exercise started, with type 2 and state 1 under the AppStr keys.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CART_BROADCAST");
        intent.putExtra(AppStr.typeKey, 2);
        intent.putExtra(AppStr.stateKey, 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * init media player
     */
    @SuppressLint("ResourceType")
    private void initPlayer(){
        try {
            // The player and vibrator are created together and only once; onTick and the play
            // listener use the vibrator without a null check, so it has to be set here before any
            // session.
            if (mediaPlayer == null){
                mediaPlayer = MediaPlayer.create(this,R.raw.fse);
                mediaPlayer.setLooping(true);
                vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
            }
            playBackgroundAudio();
            sendStartBroadcast();

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 初始化定时器
     */
    private void createTimer(){
        // The previous timer is cancelled first, so repeated play taps never leave two timers
        // ticking.
        if (countTimer!=null) {
            countTimer.cancel();
            countTimer=null;
        }
        // Ticks every 100 ms for the selected session length.
        countTimer = new CountPauseTimer(totalMillis,100){

            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.log(TAG6, "millisUntilFinished: "+millisUntilFinished);
                // Remaining time in tenths of a second.
                long temp = millisUntilFinished/100;
                LogUtils.log(TAG6, "temp: "+temp);
                // position inside the 15 second breathing cycle, in tenths of a second
                long tp = ((totalMillis/100) - temp)%150;
                // Pulses fire at 2.6 s, 8.2 s and 14.5 s into each cycle. Example: a 2-minute
                // session is 1200 tenths; with 117400 ms left, temp is 1174, elapsed is 26 and tp
                // is 26, so the first pulse fires; with 102400 ms left, elapsed is 176 and 176 %
                // 150 is 26 again.
                if (tp==26){
                    vibrator.vibrate(vibratePattern,-1);
                }
                if (tp==82){
                    vibrator.vibrate(vibratePattern,-1);
                }
                if (tp==145){
                    vibrator.vibrate(vibratePattern,-1);
                }
            }

            @Override
            public void onFinish() {
                // Restoring the idle animation and making the play bar visible again also stops
                // onPause and onResume from acting; the player is only paused, so the next play
                // tap restarts the same player.
                resetAnimation();
                audioTimeSet.setVisibility(View.VISIBLE);
                playBar.setVisibility(View.VISIBLE);
                if (mediaPlayer!=null){
                    mediaPlayer.pause();
                }
            }
        };
    }

    private void initViews(){
        animationView = findViewById(R.id.animation_view);
        inhaleText = findViewById(R.id.inhale);
        expirationText = findViewById(R.id.expiration);
        timeSelector = findViewById(R.id.time);
        playBar = findViewById(R.id.play_bar);
        audioTimeSet = findViewById(R.id.audio_time_set);
        trainLayout = findViewById(R.id.fse_train_ll);
        resetAnimation();

        // Wheel entries "1" to "5" are minutes; getSelectedItem gives the index, so the play
        // listener adds one, and initial position 1 shows "2", a 2-minute default.
        ArrayList items = new ArrayList<>();
        for (int i = 1; i <=5; i++) {
            items.add(i + "");
        }
        timeSelector.setItems(items);
        timeSelector.setTextSize(20);
        timeSelector.setItemsVisibleCount(3);
        timeSelector.setInitPosition(1);
        timeSelector.setCenterTextColor(getResources().getColor(R.color.click_relax));


        // set titleView
        setTitle(getString(R.string.fse_relax));// title
        setTitleLayoutBackground(R.color.instant_background);// title_bar background
        setRightIconResource(R.drawable.sound_bar_click);// right icon click to turn mute state

        ImageView titleRightIv = getTitleRightIv();
        titleRightIv.setImageResource(R.drawable.sound_bar_click);
        titleRightIv.setOnClickListener(u -> {
            // The selected state of the icon means muted; volume is set to 0 or 1 on both
            // channels.
            if(!titleRightIv.isSelected()){
                titleRightIv.setSelected(true);
                if (mediaPlayer!=null){
                    mediaPlayer.setVolume(0,0);
                }
            }else {
                titleRightIv.setSelected(false);
                if (mediaPlayer!=null){
                    mediaPlayer.setVolume(1,1);
                }
            }
        });

        // listener
        playBar.setOnClickListener(view -> {
            // Hiding the play bar marks the session as running for onPause and onResume.
            playBar.setVisibility(View.INVISIBLE);
            audioTimeSet.setVisibility(View.INVISIBLE);
            // 设置播放动画
            animationView.setAnimation("478_lottie.json");
            ViewGroup.LayoutParams animationLayoutParams = animationView.getLayoutParams();
            animationLayoutParams.width = ScreenUtils.dpToPx(getApplicationContext(),240f);
            animationLayoutParams.height = ScreenUtils.dpToPx(getApplicationContext(),240f);
            animationView.setLayoutParams(animationLayoutParams);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.resumeAnimation();
            // Index 0 gives 60000 ms and index 4 gives 300000 ms.
            totalMillis = (timeSelector.getSelectedItem()+1)*minuteMillis;

            // Has to follow the totalMillis update, since the timer is built with that length.
            createTimer();
            trainLayout.setVisibility(View.INVISIBLE);

            try {
                if (mediaPlayer!=null) {
                    // The mute icon's selection decides the volume before playback starts.
                    if (titleRightIv.isSelected()){
                        mediaPlayer.setVolume(0,0);
                    }else {
                        mediaPlayer.setVolume(1,1);
                    }
                    mediaPlayer.start();
                    // An initial pulse marks the start of the first cycle.
                    vibrator.vibrate(vibratePattern,-1);
                }
                countTimer.start();
            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }

    /**
     * Swaps in the idle animation at 240 dp square on a transparent background and shows the
     * training layout with the wheel; used at start-up and when the timer finishes.
     */
    private void resetAnimation(){
        animationView.setAnimation("478normal_lottie.json");
        ViewGroup.LayoutParams animationParams = animationView.getLayoutParams();
        animationParams.width = ScreenUtils.dpToPx(getApplicationContext(),240f);
        animationParams.height = ScreenUtils.dpToPx(getApplicationContext(),240f);
        animationView.setLayoutParams(animationParams);
        animationView.setBackgroundColor(0);
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.resumeAnimation();
        trainLayout.setVisibility(View.VISIBLE);
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // All cleanup, the timer included, runs only while the player exists; nulling it
        // afterwards makes the same block in onDestroy do nothing after a back press.
        if (mediaPlayer!=null){
            mediaPlayer.pause();
            mediaPlayer.release();
            if (countTimer!=null) {
                countTimer.cancel();
            countTimer=null;
            }
            vibrator.cancel();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Common.setupActivity(this);
        setContentView(R.layout.activity_fse_train);
        Common.setStatusBarMode(this,false);
        initPlayer();
        initViews();

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.setNavigationBarColor(getResources().getColor(R.color.instant_background));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same release as on back press; the timer and vibrator are stopped only when the player
        // is still set.
        if (mediaPlayer!=null){
            mediaPlayer.pause();
            mediaPlayer.release();
            if (countTimer!=null) {
                countTimer.cancel();
            countTimer=null;
            }
            vibrator.cancel();
            mediaPlayer = null;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Acts only while a session runs, that is while the play bar is hidden.
        if (playBar.getVisibility() != View.VISIBLE) {
            if (mediaPlayer!=null&&mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            if (animationView!=null&&animationView.isAnimating()){
                animationView.pauseAnimation();
            }
            if (countTimer!=null){
                countTimer.pause();
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playBar.getVisibility() != View.VISIBLE) {
            // Restarts what onPause paused, calling start on the existing timer rather than
            // building a new one.
            if (mediaPlayer!=null&&!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
            if (animationView!=null&&!animationView.isAnimating()){
                animationView.resumeAnimation();
            }
            if (countTimer!=null){
                countTimer.start();
            }
        }
    }
}
