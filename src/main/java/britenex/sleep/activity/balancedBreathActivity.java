/*
 * Runs a timed breathing session with looping music, a Lottie animation and periodic vibration.
 * onCreate prepares the player and vibrator before the views. Pressing the play bar starts the
 * music, the relax animation and a countdown whose length comes from the wheel. The play bar's
 * visibility doubles as the session flag: it is hidden while running and shown again when the
 * countdown finishes, and onPause and onResume act only while it is hidden. Back press and
 * onDestroy release the player, timer and vibrator.
 */
package britenex.sleep.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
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
import com.example.common.utils.ScreenUtils;
import com.weigan.loopview.LoopView;

import java.util.ArrayList;

public class balancedBreathActivity extends BaseActivity {
    LoopView timeLoopView;
    TextView playBarView;
    LinearLayout audioTimeSetView;
    private View warnLayout;
    LottieAnimationView animationView;
    TextView expirationView;
    MediaPlayer player;
    CountPauseTimer countdownTimer;
    /**
     * One minute in milliseconds; the wheel choice is multiplied by this unit.
     */
    long defaultDuration = 1*60*1000;
    long duration = defaultDuration;
    Vibrator vibrator;
    /**
     * 启动震动,设置震动频率
     */
    long[] vibratePattern = {
            850, 19
    };

    protected static String TAG15 = "InstantlyActivity";

    /**
     * Notifies in-app receivers through a local broadcast with fixed type and state extras. It is
     * sent each time the music is prepared.
     */
    private void sendCartBroadcast() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CART_BROADCAST");//此处设置广播的Action
        intent.putExtra(AppStr.typeKey, 2);
        intent.putExtra(AppStr.stateKey, 1);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Creates the looping player and gets the vibrator only on the first call. It then pauses all
     * audio held by AudioPlayerManage so that other playback does not overlap the session music.
     * An exception is printed and swallowed, which can leave player null; later steps check for
     * that.
     */
    @SuppressLint("ResourceType")
    private void startRelaxMusic() {
        try {
            if (player == null) {
                player = MediaPlayer.create(this, R.raw.instant_eternity); //建立音乐播放器
                player.setLooping(true);
                vibrator= (Vibrator) getSystemService(VIBRATOR_SERVICE);
            }
            AudioPlayerManage.getInstance(this).pauseAll();
            sendCartBroadcast();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Cleanup runs only when a player exists, and the player is nulled afterwards, so a later
        // onDestroy finds null and does not release it twice. The timer and vibrator are cleaned
        // up inside the same check.
        super.onBackPressed();
        if (player != null) {
            player.pause();
            player.release();
            if (countdownTimer != null){
                countdownTimer.cancel();
                countdownTimer = null;
            }
            vibrator.cancel();
            player = null;
        }
    }

    /**
     * Cancels any earlier timer so that a second session does not leave two timers ticking. The
     * new timer ticks once per second over the current duration, but it is not started here.
     */
    private void setupCountdownTimer() {
        if (countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }
        countdownTimer = new CountPauseTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long distance = millisUntilFinished / 1000;
                String timeStr = distance + "秒";
                Log.d(TAG15, "distance: "+ timeStr);

                // Elapsed seconds are the total minus the remaining seconds, and a vibration fires
                // whenever elapsed mod 10 is 0 or 5. Example: a duration of 120000 ms gives 120 s;
                // at 115 s remaining, elapsed is 5, so it vibrates, and it vibrates again at 110 s
                // remaining.
                long totalSecond = duration / 1000;
                long nowTime = totalSecond - distance;
                long modVar = nowTime % 10;
                Log.d(TAG15, "distance: "+ modVar);
                //每5秒震动一次
                if (modVar == 5){
                    vibrator.vibrate(vibratePattern, -1);
                }
                if (modVar == 0) {
                    vibrator.vibrate(vibratePattern, -1);
                }

            }

            // Returns the screen to idle and shows the play bar again, which also tells onPause
            // and onResume that the session is over. The player is paused, not released, so a
            // later session can start it again.
            @Override
            public void onFinish() {
                showIdleAnimation();
                audioTimeSetView.setVisibility(View.VISIBLE);
                playBarView.setVisibility(View.VISIBLE);
                if (player != null) player.pause();
            }
        };

    }

    /**
     * 初始化界面
     */
    private void initViews() {
        warnLayout = findViewById(R.id.instant_train_warn_ll);
        animationView = findViewById(R.id.animation_view);
        expirationView = findViewById(R.id.expiration);
        timeLoopView = findViewById(R.id.time);
        playBarView = findViewById(R.id.play_bar);
        audioTimeSetView = findViewById(R.id.audio_time_set);
        // setNavigationBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {//导航栏颜色修改
            getWindow().setNavigationBarColor(getResources().getColor(R.color.instant_background));
        }
        showIdleAnimation();
        //设置滚轮
        ArrayList<String> timeList = new ArrayList<>();
        // The wheel labels run from "1" to "5", at indices 0 to 4.
        for (int i = 1;i <=5;i++){
            timeList.add(i+"");
        }
        timeLoopView.setItems(timeList);
        timeLoopView.setTextSize(20);

        timeLoopView.setItemsVisibleCount(3);//显示3个
        // Index 1 holds the label "2", so the default pick is two minutes.
        timeLoopView.setInitPosition(1);
        timeLoopView.setCenterTextColor(getResources().getColor(R.color.click_relax));
        setTitle(getString(R.string.instant_relax));
        setTitleLayoutBackground(R.color.instant_background);
        setRightIconResource(R.drawable.sound_bar_click);
        ImageView rightIcon = getTitleRightIv();
        // The icon's selected state means muted: volume is 0 while it is selected and full when it
        // is not. The play handler reads the same state again.
        rightIcon.setOnClickListener(v -> {
            if (rightIcon.isSelected()){
                rightIcon.setSelected(false);
                if (player != null) player.setVolume(1, 1);
            }else {
                rightIcon.setSelected(true);
                if (player != null) player.setVolume(0, 0);
            }
        });
        // Hiding the play bar here marks the session as running for onPause and onResume.
        playBarView.setOnClickListener(v -> {
            playBarView.setVisibility(View.INVISIBLE);
            audioTimeSetView.setVisibility(View.INVISIBLE);
            animationView.setAnimation("relax_lottie.json");
            ViewGroup.LayoutParams params = animationView.getLayoutParams();
            //总布局的宽度
            params.width = ScreenUtils.dp2px(getApplicationContext(), 196f);
            //总布局的高度
            params.height = ScreenUtils.dp2px(getApplicationContext(), 360f);
            animationView.setLayoutParams(params);
            animationView.setRepeatCount(LottieDrawable.INFINITE);
            animationView.resumeAnimation();
            //设置播放时长
            duration = (timeLoopView.getSelectedItem() + 1) * defaultDuration;
            // Converts the wheel index to minutes: index 2 (label "3") gives 3 × 60000 = 180000
            // ms. The timer is rebuilt after the duration changes because it takes the duration
            // when it is constructed.
            setupCountdownTimer();
            warnLayout.setVisibility(View.GONE);
            try {
                // Applies the current mute choice before playback starts. The first vibration
                // fires at start, and the timer's ticks add the rest.
                if (rightIcon.isSelected()){
                    player.setVolume(0, 0);
                }else {
                    player.setVolume(1, 1);
                }
                if (player != null) {
                    player.start();
                    vibrator.vibrate(vibratePattern, -1);
                }
                countdownTimer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * The idle look is a 160 dp square idle animation with the warning shown. During a session
     * this becomes the 196 × 360 dp relax animation with the warning hidden.
     */
    private void showIdleAnimation() {
        ViewGroup.LayoutParams params = animationView.getLayoutParams();
        params.width = ScreenUtils.dp2px(getApplicationContext(), 160f);
        params.height = ScreenUtils.dp2px(getApplicationContext(), 160f);
        animationView.setLayoutParams(params);
        animationView.setAnimation("relax_normal_lottie.json");
        animationView.setRepeatCount(LottieDrawable.INFINITE);
        animationView.resumeAnimation();
        warnLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Common.setupActivity(this);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_instant_train);
        Common.setStatusBarMode(this,false);

        // The player must exist before initViews wires the play handler, and setContentView must
        // inflate the views before initViews looks them up.
        startRelaxMusic();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.pause();
            player.release();
            if (countdownTimer != null){
                countdownTimer.cancel();
                countdownTimer = null;
            }
            vibrator.cancel();
            player = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Runs only mid-session; when the play bar is visible, nothing is playing that needs
        // pausing.
        if (playBarView.getVisibility() != View.VISIBLE) {
            if (player != null && player.isPlaying()) player.pause();
            if (animationView != null && animationView.isAnimating()) animationView.pauseAnimation();
            if (countdownTimer != null) countdownTimer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playBarView.getVisibility() != View.VISIBLE) {
            if (player != null && !player.isPlaying()) player.start();
            if (animationView != null && !animationView.isAnimating()) animationView.resumeAnimation();
            // The same timer object is started again after its earlier pause().
            if (countdownTimer != null) countdownTimer.start();
        }
    }
}
