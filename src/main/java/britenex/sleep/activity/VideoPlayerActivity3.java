/*
 * Plays one fixed tutorial video full screen in a MyJzvdStd player. onCreate binds the views and
 * the back link, then initPlayer sets up the video, starts it and enters fullscreen. Back presses
 * go to the player first, and onPause releases every video.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.R;
import britenex.sleep.audio.demo.MyJzvdStd;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.config.AppStr;

import cn.jzvd.Jzvd;

public class VideoPlayerActivity3 extends BaseActivity {

    MyJzvdStd videoPlayer;

    LinearLayout backLayout;

    TextView titleText;

    String sourceTitle;

    public void loadData(){

    }
    /**
     * The player's back callback closes the activity only when it reports state 0.
     */
    public void initPlayer(){
        Intent intent=getIntent();
        if(getIntent()!=null){

            sourceTitle = intent.getStringExtra(AppStr.VIDEO);

            videoPlayer.setUp("https://cdn.example/sleep_ssmain/audio/diary_video.mp4",
                    "", 0);

            videoPlayer.startVideo();

            videoPlayer.gotoFullscreen();
            // 返回回调为0时关闭页面
            videoPlayer.setbackPressFinish(state -> {
                if(state==0){
                    finish();
                }
            });
        }
    }

    public void initViews(){
        videoPlayer=findViewById(R.id.video_player);
        backLayout=findViewById(R.id.back_layout);
        titleText=findViewById(R.id.title_name);

        titleText.setText("填写教程");

        backLayout.setOnClickListener(v->{
            finish();
        });
    }


    @Override
    public void onBackPressed() {
        // Jzvd.backPress returns true when the player has consumed the press, so the activity
        // stays open.
        if (Jzvd.backPress()) {
            // 返回键已由播放器处理
            Log.d("JZVD-----", "Jzvd.backPress");

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_video_player3);
        initViews();

        initPlayer();

        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is released on pause, and onResume does not restart it.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
