/*
 * Runs a timed sitting-meditation screen. onCreate builds two dot-indicated pagers, starts looping
 * background music through loadPath, preparePlayer and play, and starts a CountDownTime whose
 * length comes from a stored number of minutes. Several paths drive the shared mediaPlayer,
 * rateAnimation and playState fields: the play button, the time dialog, the phone-call pause,
 * onResume and the Post task. The text of mtTextTime also serves as the finished flag, since each
 * of those paths compares it with the dialog_finish string. When a countdown ends, the end time is
 * captured and a Post task uploads the static startTime and endTime pair, stops playback and
 * broadcasts an EventBus message, while onDestroy tears all of this down.
 */
package britenex.sleep.activity;

import com.example.common.utils.ScreenUtils;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.entity.AppCall;
import britenex.sleep.appCenter.SitInMeditation;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.DtoMeritResult;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.AsyncTaskManage;
import britenex.sleep.manage.DialogManger;
import britenex.sleep.utils.CountDownTime;
import britenex.sleep.utils.DateUtil;
import britenex.sleep.utils.FileUtil;
import britenex.sleep.utils.LogUtil;
import britenex.sleep.utils.PreferencesUtils;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.utils.TelephonyUtils;
import britenex.sleep.utils.Utils;
import britenex.sleep.utils.adapter.ViewPagerAdapter;
import britenex.sleep.view.DecoratorViewPager;
import britenex.sleep.view.MeditationBGView1;
import britenex.sleep.view.VerticalViewPager;
import britenex.sleep.widget.DefaultTransformer;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 坐禅
 *
 */
public class Meditation extends BaseActivity {

    //region  相关布局控件及实例化
    //region 坐禅顶部
    @Bind(R.id.meditation_time_text)
    TextView mtTextTime;              //坐禅时间
    @Bind(R.id.image_rate)
    ImageView Image_rate;             // 音乐暂停播放图标
    @Bind(R.id.ll_meditation_time)
    RelativeLayout mLlMeditationTime; // 底部控制时间

    //endregion

    //region 禅修时间设置
    @Bind(R.id.app_title_layout)
    RelativeLayout mAppTitleLayout; //顶部布局
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img_1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img_2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text_1)
    TextView mTitleText1;
    @Bind(R.id.title_line_view)
    View mTitleView;
    //endregion

    //region 点击播放音乐
    @Bind(R.id.imageView)
    ImageView mImageView;
    @Bind(R.id.meditation_playText)
    TextView mMeditationPlayText;
    @Bind(R.id.meditation_music_play)
    ImageView mMeditationMusicPlay; //播放按钮
    @Bind(R.id.meditation_play_or_stop)
    RelativeLayout mMeditationPlayOrStop;
    //endregion

    // region 中间广告图
    @Bind(R.id.advertising_viewpager)
    DecoratorViewPager mViewpager;
    @Bind(R.id.ll_dian_layout)
    LinearLayout mDianLayout; //轮播图底部点的布局
    //endregion

    //region 中间水滴图标
    @Bind(R.id.bg_viewpager)
    VerticalViewPager mBGViewpager;
    @Bind(R.id.bg_dian_layout)
    LinearLayout mBGDianLayout;
    //endregion

    @Bind(R.id.v_statusBar)
    View mStatusBarView;
    //endregion

    //region  相关变量
    MediaPlayer mediaPlayer;
    AnimationDrawable rateAnimation;   //播放按钮动画
    private List<View> pageViews; //ViewPager页面
    List<View> pageDots;     //ViewPager底部点
    private int[] pageBackgrounds;       //ViewPager资源
    private ViewPagerAdapter pageAdapter;//ViewPager
    private List<View> backgroundViews;
    List<View> backgroundDots;     //ViewPager底部点
    private int[] backgroundResources;       //背景轮播图资源
    private ViewPagerAdapter backgroundAdapter;
    private String musicPath = "";   //禅修的音乐路径
    private String musicName = "";
    private int counter = 0;
    /**
     * Static, so the value is shared by every instance of this activity; Post reads it together
     * with endTime, so both must be set before a Post task runs.
     */
    static String startTime = "";    //禅修的开始时间
    static String endTime = "";      //禅修的结束时间
    /**
     * Filled in by Post.doInBackground from the server result, which means it is written from the
     * background thread.
     */
    int merit = 0;        //坐禅功德
    CountDownTime countDownTime;
    private TelephonyUtils telephonyUtils;
    private boolean finished = false;  //是否完成
    /**
     * 1 means stopped by the user or by finishing, and 2 means playing; onResume restarts music
     * only when it is not 1. pause() alone does not change it, so a pause from the phone listener
     * still lets onResume restart the music.
     */
    public int playState;
    private Handler handler = new Handler();
    /**
     * Holds the latest upload so onDestroy can cancel it; each finished countdown overwrites it
     * with a new task.
     */
    AsyncTask<String, String, Integer> postTask;
    private AsyncTask<String, String, String> task;
    private AsyncTask<String, String, Integer> secondTask;
    /**
     * Created inside Post only when the measured session reaches the five-minute threshold;
     * onDestroy cancels it if it was set.
     */
    AsyncTaskManage taskManager;
    //endregion

    // region 生命周期、回传

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meditation);
        // Binding must come after setContentView so the @Bind fields resolve, and everything below
        // reads those fields.
        ButterKnife.bind(this);
        // Paired with the unregister call in onDestroy, so the subscriber is removed when the
        // activity goes away.
        EventBus.getDefault().register(this);
        // One outer catch reports any failure; a failure partway through leaves the later steps,
        // such as starting the countdown, undone.
        try {

            //region 设置显示顶部
            mTitleName.setText(getString(R.string.menu_Meditation));
            mTitleImg1.setImageResource(R.drawable.lotus);
            mTitleImg1.setVisibility(View.GONE);
            mTitleImg2.setVisibility(View.GONE);
            mTitleText1.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
            mAppTitleLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_333));
            //endregion

            //region 顶部广告
            try {
                // Two ad pages, each getting one inflated page view and one dot, so pageViews and
                // pageDots stay index-aligned with pageBackgrounds, which onPageSelected relies
                // on.
                pageBackgrounds = new int[]{R.drawable.meditation_adv01, R.drawable.meditation_adv02};
                pageViews = new ArrayList<>();
                pageDots = new ArrayList<>();
                for (int i = 0; i < pageBackgrounds.length; i++) {
                    ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtils.dp2px(this, 300), ScreenUtils.dp2px(this, 360));
                    View view = LayoutInflater.from(this).inflate(R.layout.viewpager_view1, null);
                    ImageView img = ((ImageView) view.findViewById(R.id.proclaim_img));
                    img.setBackgroundResource(pageBackgrounds[i]);
                    pageViews.add(view);
                    View dian = new View(this);
                    // Only the first dot starts highlighted, matching the pager's initial page 0.
                    if (i == 0)
                        dian.setBackgroundResource(R.drawable.index_round_hit);
                    else
                        dian.setBackgroundResource(R.drawable.index_round_nohit);


                    mDianLayout.addView(dian);
                    pageDots.add(dian);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                    // Width and height override the FILL_PARENT values just passed, making each
                    // dot 30 by 30 pixels with 8 pixels of horizontal spacing on each side.
                    param.width = 30;
                    param.height = 30;
                    param.setMargins(8, 0, 8, 0);
                    dian.setLayoutParams(param);
                }
                pageAdapter = new ViewPagerAdapter(pageViews);
                mViewpager.setAdapter(pageAdapter);
                mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i2) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Repaints every dot on each selection: selecting page 1 of 2 gives dot 0
                        // nohit and dot 1 hit; when j equals i, get(i) is the same dot as get(j).
                        for (int j = 0; j < pageDots.size(); j++) {
                            if (j == i) {
                                pageDots.get(i).setBackgroundResource(R.drawable.index_round_hit);
                            } else {
                                pageDots.get(j).setBackgroundResource(R.drawable.index_round_nohit);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            //endregion

            //region  背景
            initBackgroundViews();
            SpUtil.putBoolean("meditation_background", true);//记录进入页面
            //endregion

            //region 播放动画
            Image_rate.setBackgroundResource(R.drawable.rate_play);
            // The cast requires rate_play to be an animation drawable; its frames only run once
            // play() calls start.
            rateAnimation = (AnimationDrawable) Image_rate.getBackground();
            //endregion

            //region 根据路径播放
            musicPath = PreferencesUtils.getMeditationBg(Meditation.this);
            musicName = FileUtil.getSongName(musicPath);
            loadPath();
            //endregion

            //region 读取禅修时间
            int time = PreferencesUtils.getMusicTime(Meditation.this) * 1000 * 60;
            // startTime is taken just before the countdown starts, so the uploaded span covers the
            // countdown rather than time spent earlier.
            startTime = DateUtil.formatNow(DateUtil.DATE_TIME_FORMAT);
            countDownTime = new CountDownTime(time, mtTextTime, new CountDownTime.Time() {
                @Override
                public void onFinish() {
                    // This callback does not stop the music itself; Post.onPostExecute stops it
                    // once the upload returns.
                    endTime = DateUtil.formatNow(DateUtil.DATE_TIME_FORMAT);
                    // Dividing by 1000 and 60 turns the milliseconds back into minutes, e.g.
                    // 1,200,000 gives "20", the string Post keeps as minutes; each finish runs the
                    // task on a newly created cached thread pool.
                    postTask = new Post().executeOnExecutor(Executors.newCachedThreadPool(), time / 1000 / 60 + "");
                    // Setting this text also marks the session finished for the checks in the play
                    // button, loadPath and onResume.
                    mtTextTime.setText(getString(R.string.dialog_finish));
                    //region   结束时播放的声音oxd_done
                    if (getString(R.string.dialog_finish).equals(mtTextTime.getText())) {
                        // A separate one-shot player for the end chime; create can return null,
                        // and the completion listener releases the player once the chime has
                        // played.
                        MediaPlayer mediaPlayerTemp = MediaPlayer.create(Meditation.this, R.raw.oxd_done);
                        if (mediaPlayerTemp != null) {
                            mediaPlayerTemp.setLooping(false);
                            mediaPlayerTemp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mp.release();
                                }
                            });
                            mediaPlayerTemp.start();
                        }

                    }
                    //endregion
                }
            });
            countDownTime.start();
            //endregion

            //region 电话监听，通话时禅修暂停
            telephonyUtils = new TelephonyUtils(Meditation.this);
            // When TelephonyUtils fires its stop callback, music and animation are paused, but
            // playState is left as it was.
            telephonyUtils.setStopListener(new TelephonyUtils.StopListener() {
                @Override
                public void stop() {
                    pause();
                }
            });
            //endregion

        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage msg) {
        try {
            int type = msg.getType();
            switch (type) {
                case 300: {
                    ((Boolean) msg.getContent()).booleanValue();
                }
                break;
            }
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    //endregion

    //region 点击事件
    @OnClick({R.id.title_back, R.id.title_img_1, R.id.ll_meditation_time, R.id.meditation_play_or_stop})
    public void onViewClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.title_back://关闭
                    // Result code 33 carries back the launching intent; the back key in onKeyDown
                    // sets the same result.
                    setResult(33, getIntent());
                    this.finish();
                    break;
                case R.id.title_img_1://禅修设置
                {
                    // Launches RemindSet as a plain activity, without waiting for a result.
                    Intent setInent = new Intent(Meditation.this, RemindSet.class);
                    startActivity(setInent);
                }
                break;
                case R.id.ll_meditation_time: //底部加减时间
                {

                    // The dialog returns the chosen length in minutes, and the whole session
                    // restarts from it: the old countdown is cancelled, the music restarts and
                    // startTime is reset.
                    DialogManger.getInstance().showTimeDialog(Meditation.this, new DialogManger.BtnClick() {
                        @Override
                        public void onClick(final int time) {
                            try {
                                if (countDownTime != null) {
                                    countDownTime.cancel();
                                }

                                //重置音乐
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                }
                                // preparePlayer releases the stopped player and builds a new one,
                                // so the music starts again from the beginning rather than
                                // resuming.
                                preparePlayer();

                                // Resetting startTime keeps the uploaded span limited to the new
                                // countdown.
                                startTime = DateUtil.formatNow(DateUtil.DATE_TIME_FORMAT);
                                // Converts the chosen minutes to milliseconds, e.g. 15 gives
                                // 900,000.
                                countDownTime = new CountDownTime(time * 1000 * 60, mtTextTime, new CountDownTime.Time() {
                                    @Override
                                    public void onFinish() {
                                        try {
                                            // Unlike the onCreate countdown, this one stops the
                                            // music and resets the controls immediately, before
                                            // the upload; Post repeats the same steps afterwards,
                                            // and they have no further effect once playback is
                                            // stopped.
                                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                                mediaPlayer.stop();
                                            }
                                            if (rateAnimation != null) {
                                                rateAnimation.stop();


                                            }
                                            if (mMeditationMusicPlay != null) {
                                                mMeditationMusicPlay.setVisibility(View.VISIBLE);
                                            }
                                            playState = 1;
                                        } catch (Exception ex) {
                                            ExCatch.reportException(ex);
                                        }

                                        mtTextTime.setText(getString(R.string.dialog_finish));
                                        //region   结束时播放的声音oxd_done
                                        if (getString(R.string.dialog_finish).equals(mtTextTime.getText())) {
                                            MediaPlayer mediaPlayerTemp = MediaPlayer.create(Meditation.this, R.raw.oxd_done);
                                            if (mediaPlayerTemp != null) {
                                                mediaPlayerTemp.setLooping(false);
                                                mediaPlayerTemp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                    @Override
                                                    public void onCompletion(MediaPlayer mp) {
                                                        mp.release();
                                                    }
                                                });
                                                mediaPlayerTemp.start();

                                            }
                                        }
                                        //endregion

                                        //上传数据
                                        endTime = DateUtil.formatNow(DateUtil.DATE_TIME_FORMAT);
                                        // Here the minutes string is the chosen value itself, e.g.
                                        // "15".
                                        postTask = new Post().executeOnExecutor(Executors.newCachedThreadPool(), time + "");
                                    }
                                });
                                countDownTime.start();

                            } catch (Exception ex) {
                                ExCatch.reportException(ex);
                            }
                        }
                    });

                }
                break;
                case R.id.meditation_play_or_stop://播放或者暂停
                {
                    // Once the finish text is shown, the button does nothing, so a finished
                    // session cannot restart music from here.
                    if (getString(R.string.dialog_finish).equals(mtTextTime.getText())) {
                        return;
                    }

                    // Toggle: when playing, the click pauses and sets playState to 1 so that
                    // onResume will not restart the music.
                    if (null != mediaPlayer && mediaPlayer.isPlaying()) {
                        // 如果正在播放，点击后停止播放
                        pause();
                        playState = 1;
                        mMeditationMusicPlay.setVisibility(View.VISIBLE);
                    } else {
                        // 尚未开始播放，点击后开始播放
                        mMeditationMusicPlay.setVisibility(View.GONE);
                        playState = 2;
                        // A player that exists but is paused resumes in place; when there is none,
                        // preparePlayer builds one from musicPath.
                        if (mediaPlayer != null) {
                            play();
                        } else//重新播放
                        {
                            preparePlayer();
                        }
                    }


                }
                break;
            }
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }
    //endregion

    //region 返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    //endregion

    //region 播放音乐
    private void play() {
        // Each step is null-checked, so play() can run before the player or views exist; it also
        // marks playState as 2.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
            }
            if (rateAnimation != null) {
                rateAnimation.start();
            }
            if (mMeditationMusicPlay != null) {
                mMeditationMusicPlay.setVisibility(View.GONE);
            }
            playState = 2;
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }
    //endregion

    //region 停止播放
    final void pause() {
        // Pauses only when actually playing, which keeps the player's position so a later play()
        // resumes from it; playState and the play button are left to the callers.
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause(); // 暂停音频的播放

            }
            if (rateAnimation != null) {
                rateAnimation.stop();
            }
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }
    //endregion

    //region 根据路径播放
    //根据路径播放
    private void loadPath() {
        // Any extras bundle overrides the stored path: with extras but no Path key, musicPath
        // becomes the empty string and preparePlayer falls back to the bundled default track.
        if (getIntent().getExtras() != null) {
            musicPath = getIntent().getExtras().getString("Path", "");
            musicName = FileUtil.getSongName(musicPath);

        }
        //是否播放音乐
        if (!getString(R.string.dialog_finish).equals(mtTextTime.getText().toString())) {
            preparePlayer();
        } else {
            mMeditationMusicPlay.setVisibility(View.VISIBLE);
        }
    }
    //endregion

    //region 启动时播放
    final void preparePlayer() {
        try {
            // An empty path selects the bundled seated_healing track and replaces the shown name
            // with the default name string.
            if ("".equals(musicPath)) {
                musicName = getString(R.string.meditation_default_music); // 默认音乐名称
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = null;
                // create returns a player that is already prepared, so this branch needs no
                // prepare call.
                mediaPlayer = MediaPlayer.create(Meditation.this, R.raw.seated_healing);
                mediaPlayer.setLooping(true);
                play();
            } else {
                if (mediaPlayer != null) {
                    // The previous player is released before it is replaced by a new instance.
                    mediaPlayer.release();
                }
                // A player built from a file path must be prepared before start; prepare() is
                // synchronous and blocks the calling thread until the source is ready.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(musicPath);
                mediaPlayer.setLooping(true);
                mediaPlayer.prepare();
                musicName = FileUtil.getSongName(musicPath);
                play();
            }
            mMeditationMusicPlay.setVisibility(View.GONE);
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }
    //endregion

    //region 轮播图片
    private void initBackgroundViews() {
        try {
            // Three background pages with one dot each, index-aligned as in the ad pager; the dots
            // are stacked vertically to match the VerticalViewPager, hence the top and bottom
            // margins.
            backgroundResources = new int[]{R.drawable.meditation_background01, R.drawable.meditation_background02, R.drawable.meditation_background03};
            backgroundViews = new ArrayList<>();
            backgroundDots = new ArrayList<>();
            for (int i = 0; i < backgroundResources.length; i++) {
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ScreenUtils.dp2px(this, 300), ScreenUtils.dp2px(this, 360));
                // The second argument is false only for the first page.
                MeditationBGView1 view = new MeditationBGView1(this, i != 0);
                view.setMeditationBg(backgroundResources[i]);
                backgroundViews.add(view);
                View dian = new View(this);
                if (i == 0)
                    dian.setBackgroundResource(R.drawable.index_round_hit);
                else
                    dian.setBackgroundResource(R.drawable.index_round_nohit);


                mBGDianLayout.addView(dian);
                backgroundDots.add(dian);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
                param.width = 30;
                param.height = 30;
                param.setMargins(0, 8, 0, 8);
                dian.setLayoutParams(param);
            }
            backgroundAdapter = new ViewPagerAdapter(backgroundViews);
            mBGViewpager.setAdapter(backgroundAdapter);
            // A limit of 3 is at least the page count minus one, so all three background pages
            // stay created while swiping.
            mBGViewpager.setOffscreenPageLimit(3);
            // false keeps the pages in normal drawing order while DefaultTransformer animates
            // them.
            mBGViewpager.setPageTransformer(false, new DefaultTransformer());
            mBGViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int i) {
                    for (int j = 0; j < backgroundDots.size(); j++) {
                        if (j == i) {
                            backgroundDots.get(i).setBackgroundResource(R.drawable.index_round_hit);
                        } else {
                            backgroundDots.get(j).setBackgroundResource(R.drawable.index_round_nohit);
                        }
                    }
                }

                @Override
                public void onPageScrolled(int i, float v, int i2) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }
    //endregion

    //region 坐禅上传
    class Post extends AsyncTask<String, String, Integer> {
        /**
         * errorMessage keeps the server's error text for a failed upload; minutes keeps the string
         * passed to execute.
         */
        String errorMessage = "";
        String minutes = "";

        //这方法在后台线程执行，完成任务的主要工作，通常需要较长的时间。
        //在执行过程中可以调用
        @Override
        protected Integer doInBackground(String... params) {
            try {
                // The local int minutes declared below shadows this field, so the field keeps the
                // passed string while the threshold uses the measured span.
                minutes = params[0];
                long endTimes = DateUtil.parseTime(endTime, DateUtil.DATE_TIME_FORMAT);

                long startTimes = DateUtil.parseTime(startTime, DateUtil.DATE_TIME_FORMAT);
                // The span is measured from the static timestamps, so it reflects the wall-clock
                // time between start and finish rather than the chosen length.
                long ms = endTimes - startTimes;
                int minutes = DateUtil.toMinutes(ms);
                // Sessions that reach the threshold also mark the lesson
                // MainApplication.meditationLessonId as finished; the upload below runs either
                // way.
                if (minutes >= 5) {
                    taskManager = new AsyncTaskManage();
                    taskManager.finishLessonItem(Meditation.this, MainApplication.meditationLessonId);
                }

                // Success needs a non-null result whose Error equals the empty string; any other
                // result returns 10002, and an exception anywhere above returns 0.
                AppCall ret = SitInMeditation.sitInMeditationPost(startTime, endTime);
                if (ret != null && "".equals(ret.Error)) {
                    LogUtil.log();
                    new StringBuilder("doInBackground: ").append(ret);
                    Gson gson = new Gson();
                    // ret.Result is serialized back to JSON and parsed as DtoMeritResult,
                    // converting whatever Gson built for that field into the typed object.
                    DtoMeritResult entity = gson.fromJson(gson.toJson(ret.Result), new TypeToken<DtoMeritResult>() {
                    }.getType());
                    // merit is written from this background thread.
                    merit = entity.getMeritValue();
                    return 10001;
                } else {
                    if (ret == null)
                        this.errorMessage = "";
                    else
                        this.errorMessage = ret.Error;
                    return 10002;
                }
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
            return 0;
        }

        //在doInBackground 方法执行结束之后在运行，
        //并且运行在UI线程当中 可以对UI空间进行设置
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            try {
                try {
                    // Runs on the UI thread for all three result codes: playback and animation
                    // stop and the play button shows, so a finished session ends silent even when
                    // the upload failed.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.stop();
                    }
                    if (rateAnimation != null) {
                        rateAnimation.stop();


                    }
                    if (mMeditationMusicPlay != null)
                        mMeditationMusicPlay.setVisibility(View.VISIBLE);
                    playState = 1;
                } catch (Exception ex) {
                    ExCatch.reportException(ex);
                }
                // Only 10001 shows the toast; 10002 and 0 end without one.
                if (10001 == result) {
                    Toast.makeText(Meditation.this, getString(R.string.meditation_string), Toast.LENGTH_SHORT).show();
                }
                // Message type 366 is posted after every upload attempt, whether it succeeded or
                // not.
                EventBus.getDefault().post(new EventBusMessage(366));
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }

        }
    }


    //endregion

    //region  生命周期相关方法
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come before loadPath, which reads extras from getIntent(); without it the
        // old Path would be played again.
        setIntent(intent);
        loadPath();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            Log.i("test", "onResume" + playState);
            // Restarts only an existing, paused player in an unfinished session whose playState is
            // not 1, so music paused by the phone listener restarts while music the user paused
            // stays paused.
            if (!getString(R.string.dialog_finish).equals(mtTextTime.getText().toString())) {
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {

                    if (playState != 1) {
                        play();


                        Log.i("test", "onResume----" + playState);

                    }

                }
            }
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown cancels the countdown, releases the phone listener, stops the animation, stops
        // and releases the player, then cancels pending tasks; each step is null-checked because
        // onCreate may have failed partway.
        super.onDestroy();
        try {
            ButterKnife.unbind(this);
            EventBus.getDefault().unregister(this);
            if (countDownTime != null) {
                countDownTime.cancel();
            }
            if (telephonyUtils != null) {
                telephonyUtils.release();
            }
            if (rateAnimation != null) {
                rateAnimation.stop();


            }
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // 停止音频的播放
                mediaPlayer.release(); // 释放资源
                mediaPlayer = null;
            }
            if (postTask != null) {
                // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask gets
                // onCancelled instead of onPostExecute, so no toast or EventBus message follows.
                postTask.cancel(true);
                postTask = null;
            }
            if (task != null) {
                task.cancel(true);
                task = null;
            }
            if (secondTask != null) {
                secondTask.cancel(true);
                secondTask = null;
            }
            if (taskManager != null) {
                taskManager.cancel();
                taskManager = null;
            }
        } catch (Exception ex) {
            ExCatch.reportException(ex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                // Same result code as the title back button; returning super.onKeyDown lets the
                // platform's normal back handling proceed.
                setResult(33, getIntent());
            } catch (Exception ex) {
                ExCatch.reportException(ex);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    //endregion


}
