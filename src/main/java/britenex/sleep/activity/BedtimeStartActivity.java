/*
 * Runs the selected items one after another as countdowns. Each item plays a sound cue and sets
 * its title, a day or night background and a timer of its minutes times 60 seconds. A Handler
 * message 0 ticks once per second, advancing the BedTimeTimeView and updating the remaining-time
 * text. When the time reaches zero the handler clicks the start button itself, just as the user
 * would. That button moves a shared iterator to the next item, or after the last one shows a
 * warning dialog whose dismissal finishes the activity.
 */
package britenex.sleep.activity;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.BetTimeBean;
import britenex.sleep.dialog.BedtimeWarnDialog;
import britenex.sleep.fragment.BedtimeDialogFragment;
import britenex.sleep.helper.NightModeHelper;
import britenex.sleep.utils.TimeDayUtils;
import britenex.sleep.view.BedTimeTimeView;
import britenex.sleep.view.OnMultiClickListener;

import com.britenex.audio.AudioPlayerManage;
import com.bumptech.glide.Glide;
import com.yy.mobile.rollingtextview.RollingTextView;

import java.util.ArrayList;
import java.util.Iterator;

public class BedtimeStartActivity extends BaseActivity implements View.OnClickListener {
    private ArrayList<BetTimeBean.PrepareItemsDTO> items = new ArrayList<>();
    /**
     * Shared by showItem and onClick; it marks which item is current, and hasNext decides the
     * button label and what a click does.
     */
    private Iterator<BetTimeBean.PrepareItemsDTO> iterator;
    private BedTimeTimeView timeView;
    private TextView startButton;
    private ImageView bgImage;
    private MediaPlayer player;
    private RollingTextView timeText;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Each tick adds one second of progress, and remaining = max - progress. For a
            // 10-minute item (max 600), the first tick leaves 599, shown as 599/60 = 9 minutes and
            // 599%60 = 59 seconds through minuteLabels.
            if (msg.what == 0) {
                int progress = timeView.getProgress();
                timeView.setValue(progress + 1);
                progress = timeView.getMaxValue() - timeView.getProgress();
                if (progress > 0) {
                    int h = progress / 60;
                    int m = progress % 60;
                    String strHour = TimeDayUtils.minuteLabels.get(h);
                    String strMin = TimeDayUtils.minuteLabels.get(m);
                    timeText.setText(String.format("%s:%s", strHour, strMin));
                    // The next tick is scheduled only while time remains, so the chain stops at
                    // zero.
                    sendEmptyMessageDelayed(0, 1000);
                } else {
                    // Reaching zero advances exactly like a user press: next item, or the end
                    // dialog after the last.
                    startButton.performClick();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bedtime_start);
        // Must be a non-empty list, because initViews calls iterator.next() straight away.
        items = getIntent().getParcelableArrayListExtra(BedtimePreparationActivity.selectDataKey);
        iterator = items.iterator();
        initMediaPlayer();
        initViews();

    }

    private void initViews() {
        timeView = findViewById(R.id.bedtime_time_view);
        bgImage = findViewById(R.id.bedtime_start_bg);
        timeText = findViewById(R.id.bedtime_time_tv);
        startButton = findViewById(R.id.start_sleep_btn);
        startButton.setOnClickListener(new OnMultiClickListener(this::onClick));
        findViewById(R.id.bedtime_music_iv).setOnClickListener(new OnMultiClickListener(this::onClick));
        showItem(iterator.next());
    }

    private void initMediaPlayer() {
        // Any previous player is released before a new one is created, so each item's cue starts
        // from the beginning.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(this, R.raw.bedtime);
        player.setLooping(false);
        player.start();
        // Releases the player as soon as its single, non-looping play ends.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.start_sleep_btn:
                if (iterator.hasNext()) {
                    showItem(iterator.next());
                } else {
                    BedtimeWarnDialog warnDialog = new BedtimeWarnDialog(this);
                    warnDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Dismissing the warning dialog, by any means, closes the screen.
                            finish();
                        }
                    });
                    // Stops the ticks so the countdown cannot click the button again while the
                    // dialog is showing.
                    handler.removeMessages(0);
                    warnDialog.show();
                }
                break;
            case R.id.bedtime_music_iv:
                BedtimeDialogFragment dialogFragment=new BedtimeDialogFragment();
                dialogFragment.show(getSupportFragmentManager(),"show");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so the handler never touches views of a destroyed activity.
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (player != null) {
            player.release();
        }
        AudioPlayerManage.getInstance(this).pauseAll();
    }

    private void showItem(BetTimeBean.PrepareItemsDTO itemsDTO) {
        initMediaPlayer();
        setTitleText(itemsDTO.getItemName());
        // Clears any pending tick so that only one chain runs; two chains would advance the timer
        // twice per second.
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        handler.sendEmptyMessageDelayed(0, 1000);
        // Item time is in minutes and the view counts seconds, e.g. 5 minutes gives a max of 300.
        timeView.setMaxValue(itemsDTO.getTime() * 60);
        timeView.setValue(0);
        // At the start remaining equals max, so a 5-minute item first shows 300/60 = 5 and 300%60
        // = 0 through minuteLabels.
        int process = timeView.getMaxValue() - timeView.getProgress();
        int h = process / 60;
        int m = process % 60;
        String strHour = TimeDayUtils.minuteLabels.get(h);
        String strMin = TimeDayUtils.minuteLabels.get(m);
        timeText.setText(String.format("%s:%s", strHour, strMin));
        if (NightModeHelper.isNightModeActive()) {
            Glide.with(this).load(itemsDTO.getBgNight()).into(bgImage);
        } else {
            Glide.with(this).load(itemsDTO.getBgDay()).into(bgImage);
        }
        // The label reads "next item" while more items follow and "end early" on the last one,
        // matching what onClick will do.
        if (iterator.hasNext()) {
            startButton.setText("进入下一项");
        } else {
            startButton.setText("提前结束");
        }

    }
}
