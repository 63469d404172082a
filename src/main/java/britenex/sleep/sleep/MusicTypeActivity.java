/*
 * Screen that shows sounds in four swipeable category pages and plays the one picked through a
 * shared MediaPlayer. onCreate binds the views and registers with EventBus. It takes the player
 * from InitMusic and, if a track is already playing, syncs the button and seek bar to it. It then
 * builds the four MusicTypeFragment pages and links a MagicIndicator tab strip to the ViewPager. A
 * message of type 363 carrying a MusicPlayer stores a history record for a logged-in user and
 * prepares that URL asynchronously; once it is prepared, playback starts and a Mythred poller
 * moves the seek bar every second. onDestroy unregisters from EventBus and interrupts the poller.
 */
package britenex.sleep.sleep;

import com.example.common.utils.ScreenUtils;

import android.graphics.Color;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.SystemClock;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.db.MusicRecordDao;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MusicPlayer;
import britenex.sleep.entity.MusicRecordBean;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.init.InitMusic;
import britenex.sleep.sleep.fragment.MusicTypeFragment;
import britenex.sleep.sleep.pagerAdapter.MusicTypePagerAdapter;
import britenex.sleep.utils.TimeUtil;
import britenex.sleep.utils.Utils;
import britenex.sleep.view.ScaleTransitionPagerTitleView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicTypeActivity extends BaseActivity {


    @Bind(R.id.close_img)
    ImageView closeImg;
    @Bind(R.id.view_page)
    ViewPager viewPage;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.music_btn)
    ImageView musicBtn;
    @Bind(R.id.player_progress)
    SeekBar playerProgress;
    /**
     * Index-aligned with titles: page i shows fragments[i] under titles[i].
     */
    private List<Fragment> fragments;
    private MusicTypePagerAdapter pagerAdapter;
    List<String> titles;
    /**
     * The player comes from InitMusic rather than being created here, and nothing in this class
     * stops or releases it.
     */
    MediaPlayer mediaPlayer;
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_img1)
    ImageView titleImg1;
    @Bind(R.id.title_img2)
    ImageView titleImg2;
    @Bind(R.id.title_text1)
    TextView titleText1;
    @Bind(R.id.title_view)
    View titleView;
    @Bind(R.id.app_title_layout)
    RelativeLayout appTitleLayout;
    @Bind(R.id.sound_content)
    TextView soundContent;
    /**
     * The current poller; onPrepared replaces it for each new track and onDestroy interrupts it.
     */
    Thread progressThread;

    private MusicRecordDao recordDao;
    /**
     * One bean is reused for every history entry, and its fields are overwritten before each
     * addRecord.
     */
    private MusicRecordBean musicRecord;
    /**
     * Set from the play message; onPlaybackStarted reads it, so it must be assigned before the
     * player is prepared.
     */
    private MusicPlayer currentMusic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_type);
        // Must run before any bound field is touched below, or those fields are still null.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; in between, onEventMainThread receives posted
        // messages.
        EventBus.getDefault().register(this);
        titleImg1.setVisibility(View.GONE);
        titleImg2.setVisibility(View.GONE);
        titleText1.setVisibility(View.GONE);
        titleName.setText(R.string.music_type_title);
        // Only the first four entries are used below, so this array must hold at least four
        // strings.
        String[] titlesTemp = getResources().getStringArray(2130903049);
        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        mediaPlayer = InitMusic.getInstance(this).getMediaPlayer();
        // 已在播放时 同步按钮和进度
        if (mediaPlayer.isPlaying()){
            musicBtn.setBackgroundResource(R.drawable.music_pause_btn);
            int allTime = mediaPlayer.getDuration();
            playerProgress.setMax(allTime);
            progressThread = new Mythred(this);
            progressThread.start();
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Turns the buffered percent into a position on the same millisecond scale,
                    // e.g. 180000 / 100 * 50 = 90000 for a 3-minute track buffered to half.
                    int currentProgress = mediaPlayer.getDuration() / 100 * percent;
                    playerProgress.setSecondaryProgress(currentProgress);
                }
            });
        }

        recordDao = new MusicRecordDao(this);
        musicRecord = new MusicRecordBean();
        // Each page gets its own argument (-1, 2, 3, 4 in page order), which MusicTypeFragment
        // receives through newInstance.
        fragments.add(MusicTypeFragment.newInstance(-1));
        fragments.add(MusicTypeFragment.newInstance(2));
        fragments.add(MusicTypeFragment.newInstance(3));
        fragments.add(MusicTypeFragment.newInstance(4));
        // Copies exactly four titles to match the four fragments added above.
        for (int i = 0; i < 4; i++) {
            titles.add(titlesTemp[i]);
        }
        pagerAdapter = new MusicTypePagerAdapter(getSupportFragmentManager(), fragments, titles);
        // 导航
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the tabs share the strip's width equally instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#C1C2C3"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setMinScale(0.9f);
                simplePagerTitleView.setText(titles.get(index));
                // Tapping a tab moves the pager to that page; the swipe direction is synced back
                // by ViewPagerHelper.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPage.setCurrentItem(index);

                    }


                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set below, not the width of
                // the tab.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#3F86FF"));
                // Sizes are given in dp and converted to pixels, so the line looks the same size
                // on screens of any density.
                indicator.setLineHeight(ScreenUtils.dp2px(context, 3.0f));
                indicator.setLineWidth(ScreenUtils.dp2px(context, 21.0f));
                indicator.setRoundRadius(100);
                return indicator;
            }


        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection to the indicator so the highlighted tab
        // follows swipes.
        ViewPagerHelper.bind(magicIndicator, viewPage);
        viewPage.setAdapter(pagerAdapter);
        // Keeps one page on each side of the visible one alive, so neighbouring fragments are not
        // rebuilt on each swipe.
        viewPage.setOffscreenPageLimit(1);

        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

                // 通知页面已切换
                EventBus.getDefault().post(new EventBusMessage(368));
                // 修改文字
                if (i == 0) {
                    soundContent.setText(R.string.music_type_desc_0);
                } else if (i == 1) {
                    soundContent.setText(R.string.music_type_desc_1);
                }else if(i == 2) {
                    soundContent.setText(R.string.music_type_desc_2);
                }else {
                    soundContent.setText(R.string.music_type_desc_3);
                }


            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * With no thread mode given, EventBus delivers on the thread that posted the message.
     */
    @Subscribe
    public void onEventMainThread(EventBusMessage eventBusMessage) {
        try {
            // The content must be a MusicPlayer; any other object throws a ClassCastException,
            // which the outer catch reports.
            if (eventBusMessage.getType() == 363) {

                currentMusic = (MusicPlayer) eventBusMessage.getContent();
                // History is recorded only when logged in, tagged with the current user's code.
                if (UserInfo.isLogin()) {
                    // 添加最近播放历史记录
                    musicRecord.setCreatTime(TimeUtil.getCurrentTime());
                    musicRecord.setImageUrl(currentMusic.getLogoUrl());
                    musicRecord.setMusicUrl(currentMusic.getUrl());
                    musicRecord.setSongName(currentMusic.getTitle());
                    musicRecord.setCode(MainApplication.userInfo.getCode());
                    recordDao.addRecord((musicRecord));
                }
                // An empty URL skips playback, but the history record above has already been
                // written.
                if (!"".equals(currentMusic.getUrl())) {
                    try {
                        // Reset returns the player to idle, so a new data source can be set even
                        // while another track is playing. The required order is reset, then
                        // setDataSource, then prepare.
                        mediaPlayer.reset();
                        resetProgress();
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.setDataSource(currentMusic.getUrl());
                        // Returns at once; playback starts only in the prepared listener below.
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setVolume(0.5f, 0.5f);
                        // Looping keeps the position inside 0..duration, so the poller keeps
                        // running until it is interrupted.
                        mediaPlayer.setLooping(true);

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            //当prepare()完成后，该方法触发
                            public void onPrepared(MediaPlayer player) {
                                // 开始播放
                                mediaPlayer.start();
                                onPlaybackStarted();
                                musicBtn.setBackgroundResource(R.drawable.music_pause_btn);
                                int allTime = mediaPlayer.getDuration();
                                playerProgress.setMax(allTime);
                                // A new polling thread starts for each prepared track and ends
                                // the previous one.
                                if (progressThread != null) {
                                    progressThread.interrupt();
                                }
                                progressThread = new Mythred(MusicTypeActivity.this);
                                progressThread.start();
                                mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                                    @Override
                                    public void onBufferingUpdate(MediaPlayer mp, int percent) {
                                        int currentProgress = mediaPlayer.getDuration() / 100 * percent;
                                        playerProgress.setSecondaryProgress(currentProgress);
                                    }
                                });

                            }
                        });

                    } catch (IOException e) {
                        // Only the IOException from setDataSource is handled here; other
                        // exceptions go to the outer catch.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception ex) {
            // Any other failure in handling the message is passed to ExCatch instead of crashing
            // the screen.
            ExCatch.reportException(ex);
        }

    }


    /**
     * Background poller that copies the player position into the seek bar once a second. It loops
     * until it is interrupted: by the next track's poller or when the screen is destroyed.
     */
    class Mythred extends Thread {

        /**
         * Holds the activity so the thread can read its player and seek bar.
         */
        final MusicTypeActivity activity;

        Mythred(MusicTypeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {

            super.run();
            // ProgressBar clamps progress to max, so the second condition stays true in practice
            // and the interrupt is what ends the loop.
            while (!isInterrupted() && activity.playerProgress.getProgress() <= activity.playerProgress.getMax()) {
                int current = activity.mediaPlayer.getCurrentPosition();
                Log.i("test", "currentPosition" + current);
                activity.playerProgress.setProgress(current);
                // SystemClock.sleep does not return early on interrupt; it restores the flag
                // afterwards, so the loop may keep running for up to one second after being
                // stopped.
                SystemClock.sleep(1000);
            }
        }
    }
    /** Clears the progress bar before a new track is prepared. */
    private void resetProgress() {
        // Both the played and buffered bars are cleared, so the previous track's progress does not
        // show while the next one loads.
        playerProgress.setProgress(0);
        playerProgress.setSecondaryProgress(0);
    }

    /** Shows the title of the track that has just started. */
    private void onPlaybackStarted() {
        // Reads currentMusic, which the play message has already set by the time the track is
        // prepared.
        soundContent.setText(currentMusic.getTitle());
    }

    @OnClick({R.id.close_img, R.id.music_btn, R.id.title_name,R.id.title_back})
    public void onViewClicked(View view) {
        // Back, title and close views all finish the screen; only the music button changes
        // playback.
        switch (view.getId()) {
            case R.id.title_back:
            case R.id.title_name:
            case R.id.close_img:
                finish();
                break;
            case R.id.music_btn:
                // Toggles the player and sets the button image to the action that is now
                // available: play while paused, pause while playing.
                if (mediaPlayer != null) {
                    //是否正在播放
                    if (mediaPlayer.isPlaying()) {
                        //暂停播放
                        mediaPlayer.pause();
                        musicBtn.setBackgroundResource(R.drawable.music_play_btn);
                    } else {
                        //开始播放
                        mediaPlayer.start();
                        musicBtn.setBackgroundResource(R.drawable.music_pause_btn);
                    }
                }
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops messages from reaching a destroyed screen, and the interrupt ends
        // the poller; the shared player itself is left as it is.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (progressThread != null) {
            progressThread.interrupt();
        }
    }


}
