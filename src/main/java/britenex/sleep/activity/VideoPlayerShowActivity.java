/*
 * Plays a fixed tutorial video full screen. onCreate binds the player in initViews, then
 * initPlayer sets the source, starts playback and enters full screen. A back-press callback value
 * of 0 finishes the activity. Back presses go to Jzvd first, and onPause releases all videos.
 */
package britenex.sleep.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import britenex.sleep.R;
import britenex.sleep.audio.demo.MyJzvdStd;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.utils.Common;

import cn.jzvd.Jzvd;

public class VideoPlayerShowActivity extends BaseActivity {

    String courseTitle;

    MyJzvdStd videoPlayer;

    public void initPlayer(){

        // Must run after initViews, because it drives the bound player.
        Intent intent = getIntent();
        if (getIntent() != null) {

            courseTitle = intent.getStringExtra(AppStr.pathKey);
            videoPlayer.setUp("https://media.example/sleep_ssmain/audio/diary_video.mp4", "", 0);
            videoPlayer.startVideo();
            videoPlayer.gotoFullscreen();
            videoPlayer.setbackPressFinish(o -> {
                // Only a callback value of 0 finishes the activity; other values keep it open.
                if (o == 0)
                    finish();
            });
        }
    }

    public void initViews(){
        videoPlayer = findViewById(R.id.video_player);
        setTitle("填写教程");
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open; otherwise normal back
        // handling closes it.
        if (Jzvd.backPress()) {
            Log.d("JZVD-----", "Jzvd.backPress");
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Common.setupActivity(this);

        setContentView(R.layout.activity_video_player3);

        initViews();

        initPlayer();

        initExtras();
    }

    public void initExtras() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
