/*
 * Runs a timed session screen. The user picks 1, 2 or 3 minutes on a scrolling wheel, and the
 * start button swaps in an animated GIF, starts a looping audio track and starts a one-second
 * CountDownTimer. When the timer ends, the idle GIF, the tip and the button come back and the
 * audio pauses. onCreate builds the MediaPlayer before initViews wires the listeners. The back
 * button, the back key and onDestroy all share the player and timer fields, and each path cancels
 * and releases them, then nulls them so later cleanup skips them.
 */
package britenex.sleep.activity;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import com.example.common.utils.ScreenUtils;

import com.weigan.loopview.LoopView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class InstantlyActivity extends BaseActivity  {
    TextView titleName;
    ImageView titleBack;
    GifImageView gifImage;
    ImageView volumeToggle;
    LoopView loopView;
    TextView startButton;
    LinearLayout tipLayout;
    long elapsedTime=0;

    GifDrawable idleGif;
    GifDrawable activeGif;
   /**
    * One minute in milliseconds; totalDuration is always a whole multiple of it, set when a
    * session starts.
    */
   long minuteDuration=1000 * 60;
    long totalDuration =  minuteDuration;
    CountDownTimer countDownTimer;
    MediaPlayer mediaPlayer;
    Vibrator vibrator;
    long[] pattern = { 1000};

    @SuppressLint("ResourceType")
    private void initMediaPlayer() {


        try {
            if (mediaPlayer == null) {

                // 指定文件
                mediaPlayer = MediaPlayer.create(this, R.raw.instantly_audio);
                // Looping keeps the track repeating for the whole session; only onFinish or the
                // cleanup paths stop it.
                mediaPlayer.setLooping(true);

                vibrator = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
            }
        }catch(Exception e){

            e.printStackTrace();

        }
    }

    private void startCountDown() {
        // Any earlier timer is cancelled first, so pressing start again does not leave two timers
        // counting at once.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The timer ticks once per second and is only built here; the start button's handler calls
        // start() after starting the audio.
        countDownTimer =  new CountDownTimer(totalDuration, 1000) {

            @Override
            public void onFinish() {
                // Returns the screen to its pre-start state so another session can be started.
                gifImage.setImageDrawable(idleGif);
                tipLayout.setVisibility(View.VISIBLE);
                startButton.setVisibility(View.VISIBLE);
                mediaPlayer.pause();
            }

            @Override
            public void onTick(long millisUntilFinished) {

                // Elapsed time is derived from the remaining time: with totalDuration 60000 and
                // 45000 ms left, totalSeconds is 45, current is 15 and currentSeconds, its last
                // digit, is 5.
                long totalSeconds = millisUntilFinished / 1000;
// 生成要设置的内容
               String setText = totalSeconds + "秒";
                long current=totalDuration/1000-totalSeconds;
                long currentSeconds = current % 10;

            }
        };
    }

    private void initViews() {
        try {

            titleName = (TextView) this.findViewById(R.id.title_name);
            titleBack = (ImageView) this.findViewById(R.id.title_back);
            gifImage = (GifImageView) this.findViewById(R.id.instantly_gif);

            volumeToggle = (ImageView) this.findViewById(R.id.instantly_volume_toggle);
            loopView = (LoopView)findViewById(R.id.instantly_loop_view);
            startButton = (TextView) findViewById(R.id.instantly_start_button);
            tipLayout = (LinearLayout) findViewById(R.id.instantly_tip_layout);



            //循环滚动
            List<String> data = new ArrayList<>();
            // Wheel items are the strings 1 to 3; the start handler maps the selected index to
            // minutes.
            for (int i = 1; i <= 3; i++) {
                data.add(""+i );
            }
            loopView.setItems(data);
            loopView.setTextSize(20f);
            loopView.setItemsVisibleCount(3);
            loopView.setInitPosition(0);
            loopView.setCenterTextColor(getResources().getColor(R.color.instantly_loop_center_text));
            // Both GIFs are decoded once here, and the same view switches between them at start
            // and at finish.
            idleGif = new GifDrawable(getResources(), R.drawable.instantly_idle_gif);
            activeGif = new GifDrawable(getResources(), R.drawable.instantly_active_gif);

        }catch(IOException e){
            e.printStackTrace();
        }

        titleName.setText(getString(R.string.instantly_title));
        // Stops audio and the timer before leaving; nulling the player makes onDestroy skip a
        // second release.
        titleBack.setOnClickListener(v -> {
            if(mediaPlayer!=null){
                mediaPlayer.pause();
                mediaPlayer.release();


                if(countDownTimer != null){
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                mediaPlayer = null;
            }

            finish();
        });

        volumeToggle.setOnClickListener(v -> {

            // Selected state means muted: volume is 0 while selected and 1 otherwise, and the
            // start handler reapplies it.
            if(!volumeToggle.isSelected()){
                volumeToggle.setSelected(true);
                if(mediaPlayer!=null){ mediaPlayer.setVolume(0,0);}



            }else{
                volumeToggle.setSelected(false);
                if(mediaPlayer!=null){ mediaPlayer.setVolume(1,1);}


            }
        });

        startButton.setOnClickListener(v -> {

            startButton.setVisibility(View.INVISIBLE);
            tipLayout.setVisibility(View.INVISIBLE);
            // 强制改变GIF尺寸
            ViewGroup.LayoutParams params=gifImage.getLayoutParams();
            // The GIF view is resized to 256 dp square before the active GIF is shown.
            params.width= ScreenUtils.dpToPx(InstantlyActivity.this,256);
            params.height= ScreenUtils.dpToPx(InstantlyActivity.this,256);
            gifImage.setLayoutParams(params);
            gifImage.setImageDrawable(activeGif);
            // Wheel index 0, 1 or 2 gives 1, 2 or 3 minutes; for example, index 2 yields 3 * 60000
            // = 180000 ms.
            totalDuration=(loopView.getSelectedItem()+1)*minuteDuration;

            // Must run before countDownTimer.start() below, since it creates the timer that gets
            // started.
            startCountDown();
          try{
                 if(mediaPlayer!=null){mediaPlayer.start();
                // Each start applies the volume that the mute toggle shows.
                mediaPlayer.setVolume(volumeToggle.isSelected()?0f:1f, volumeToggle.isSelected()?0f:1f);
             }
              countDownTimer.start();
            } catch(Exception e){
                e.printStackTrace();

            }
        });

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(mediaPlayer!=null){
            mediaPlayer.pause();
            mediaPlayer.release();


            if(countDownTimer != null){
                countDownTimer.cancel();
                countDownTimer = null;
            }
            mediaPlayer = null;
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);


        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置常亮
        initWindow();

        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_instantly);

        setStatusBarMode(this,false);
        // The player is created before initViews so the listeners see it; if creation fails the
        // field stays null and their null checks skip audio.
        initMediaPlayer();
        initViews();

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each check guards against the back button or back key having already released and nulled
        // these.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }


    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }
}
