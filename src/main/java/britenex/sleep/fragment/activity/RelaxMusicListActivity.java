/*
 * Shows the audio list for one relax category. onCreate reads the category id from the intent,
 * pauses all playing audio, builds the collapsing header and requests the list from the server.
 * The parsed response is posted on EventBus and received by updateUi on the main thread. updateUi
 * refills subAudios, fills the header and start button through bindHeader, and installs a one-page
 * pager holding NewRelaxShowFragment. A login-state listener, registered in onCreate and removed
 * in onDestroy, repeats the request whenever the login state changes.
 */
package britenex.sleep.fragment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.MediationDetailActivity;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.config.AppStr;
import britenex.sleep.fragment.NewRelaxShowFragment;
import britenex.sleep.helper.PlaybackRecordHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.interf.AppBarStateChangeListener;
import britenex.sleep.view.RoundAngleImageView;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音乐类的列表
 */
public class RelaxMusicListActivity extends BaseActivity {
    protected static String TAG = "RelaxMusicListActivity";
    ViewPager viewPager;
    public static final String EXTRA_DATA_ID = "data_id_key";

    /**
     * Position in subAudios that the start button opens. bindHeader sets it to the first item
     * whose URL is not in the playback records, and it stays 0 until the first response arrives.
     */
    int currentIndex = 0;

    private UserProfileHelper.OnLoginStateChange loginStateListener;


    /**
     * Filled in place by updateUi. The same list object is handed to the fragment and, with the
     * chosen item, to the detail screen.
     */
    ArrayList<MeditationListDataBean.SubAudiosDTO> subAudios = new ArrayList<>();
    int dataId;
    private int typeId;
    int extraSubType;


    String extraTitle;
    ImageView backButton;//返回按钮


    TextView startText;

    RoundAngleImageView coverImage;

    ConstraintLayout headerLayout;
    ImageView defaultBgImage;

    ImageView backgroundImage;


    TextView titleText;


    AppBarLayout appBarLayout;

    TextView toolbarTitle;


    /**
     * 初始化视图
     */

    private void initViews() {
        Log.d(TAG, "初始化");
        viewPager = findViewById(R.id.viewPager);
        backButton = findViewById(R.id.title_back);
        appBarLayout = findViewById(R.id.mAppBarLayout);
        toolbarTitle = findViewById(R.id.title_name);
        headerLayout = findViewById(R.id.constraintLayout);
        titleText = findViewById(R.id.title);
        coverImage = findViewById(R.id.image);
        backgroundImage = findViewById(R.id.back_image);
        startText = findViewById(R.id.start);
        defaultBgImage = findViewById(R.id.default_image_bg);
        // Only this button sets AppStr.expandedFlag before closing; the hardware back key in
        // onKeyUp finishes without touching it.
        backButton.setOnClickListener(view -> {
            AppStr.expandedFlag = true;
            finish();
            Log.d(TAG, "relax_page关闭放松展示列表");
        });
        startText.setOnClickListener(v -> {
            if (UserProfileHelper.isLoggedIn()) {
                // The size check keeps the button inert until a list has arrived, or when the
                // server returned no items, instead of throwing on get.
                if (subAudios.size() > currentIndex) {
                    Intent intent = new Intent(RelaxMusicListActivity.this, MediationDetailActivity.class);
                    intent.putExtra("data_key", subAudios.get(currentIndex));
                    intent.putExtra("data_list_key", subAudios);
                    intent.putExtra("music_type_key", 1);
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(RelaxMusicListActivity.this, LoginActivity.class));
            }

        });
        // Swaps between the large header title and the toolbar title. Collapsed shows the toolbar
        // title over a solid header with a white back icon; expanded restores the transparent
        // header, the large title and the other back icon. Any other state changes nothing.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (toolbarTitle != null) {
                    if (state == State.COLLAPSED) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.INVISIBLE);
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                        toolbarTitle.bringToFront();
                        backButton.setBackground(getResources().getDrawable(R.mipmap.back_white));
                    }
                    if (state == State.EXPANDED) {
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.main_color_00));
                        toolbarTitle.setVisibility(View.INVISIBLE);
                        //展开状态
                        titleText.setVisibility(View.VISIBLE);
                        backButton.setBackground(getResources().getDrawable(R.mipmap.back_relax_train));
                    }
                }

            }
        });
        backButton.bringToFront();

        LinearLayoutManager layoutManager = new LinearLayoutManager(RelaxMusicListActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    /**
     * Sends typeId as type_id. The response is not applied here but posted as a
     * MeditationListDataBean, so the screen changes only through the EventBus subscriber updateUi.
     */
    private void loadAudios() {
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", typeId);
        RestHelper.queryWithToken("query_relax_meditation_audios", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                MeditationListDataBean data = JSON.parseObject(response, MeditationListDataBean.class);
                EventBus.getDefault().post(data);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AudioPlayerManage.getInstance(this).pauseAll();
        // Without the extra the id defaults to 0, and that 0 is still sent to the server as
        // type_id.
        typeId = getIntent().getIntExtra(EXTRA_DATA_ID, 0);
        setContentView(R.layout.music_layout);

        loginStateListener = new UserProfileHelper.OnLoginStateChange() {
            @Override
            public void onStateChanged(boolean isLoggedIn) {
                loadAudios();
            }
        };
        // Registered before the first load so that a login or logout while this screen is open
        // refreshes the list, which switches the start button between the login prompt and a
        // chapter label. onDestroy removes it again.
        UserProfileHelper.getInstance().addStateChangeListener(loginStateListener);
        initViews();
        loadAudios();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "关闭页面");
        UserProfileHelper.getInstance().removeStateChangeListener(loginStateListener);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        //点击返回按钮的时候
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "刷新局部布局" + AppStr.finishedFlag);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUi(MeditationListDataBean data) {
        // dataList must not be null, because ArrayList.addAll throws on a null collection.
        List<MeditationListDataBean.SubAudiosDTO> dataList = data.getSubAudios();
        subAudios.clear();
        subAudios.addAll(dataList);
        bindHeader(data);
        // A new adapter is set on every response, so each reload rebuilds the single page with the
        // current subAudios.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

            @Override
            public int getCount() {
                return 1;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // These extras are read only when the page is created. The title set here replaces
                // the one bindHeader took from the response, and dataId and extraSubType are only
                // stored.
                dataId = getIntent().getIntExtra(AppStr.idKey, 0);
                extraSubType = getIntent().getIntExtra(AppStr.meditationStateKey, 0);
                extraTitle = getIntent().getStringExtra(AppStr.titleNameKey);
                LogUtils.d(TAG, "90-" + extraTitle);
                titleText.setText(extraTitle);
                return NewRelaxShowFragment.newInstance(subAudios);
            }


        });
    }

    private void bindHeader(MeditationListDataBean data) {
        data.getAudioDesc();
        String imgUrl = data.getBgUrl();
        String img = data.getAudioPic();
        String title = data.getAudioName();
        titleText.setText(title);
        toolbarTitle.setText(title);
        try {
            // Image setup is wrapped so that a failure there is only logged, and the index and
            // button text below are still set.
            int radius = ScreenUtil.dp2px(this, 13.0F);
            coverImage.setRadius(radius, radius, radius, radius);
            ImageLoadUtils.displayImageWithPlaceholder(this, img, coverImage, R.mipmap.relax_def_image);
            ImageLoadUtils.displayImageWithPlaceholder(this, imgUrl, backgroundImage, R.color.image_bg);
        } catch (Exception e) {
            Log.d(TAG, "199 error" + e.getMessage());
        }
        // An empty list stops here, leaving currentIndex and the start button text as they were.
        if (subAudios == null || subAudios.size() <= 0) {
            return;
        }
        try {
            // Picks the first unplayed item, and resets to 0 on the last item if every item is in
            // the records. Example with three items, all played: currentIndex goes 0, 1, 2 and
            // becomes 0 at i = 2.
            for (int i = 0; i < subAudios.size(); i++) {
                //取第一个未播放过的音频下标，全部播放过则回到第一个
                if (!PlaybackRecordHelper.getInstance().getRecords().contains(subAudios.get(i).getAudioUrl())) {
                    currentIndex = i;
                    break;
                }
                currentIndex = i;
                if (currentIndex == subAudios.size() - 1) {
                    currentIndex = 0;
                }
            }

        } catch (Exception e) {
            Log.d("relaxMusicShow", "223" + e.getMessage());
        }

        // Logged-out users see the login prompt; logged-in users get the chapter label. The second
        // search finds the same index as the first loop, so when everything has been played the
        // label names chapter one.
        if (!UserProfileHelper.isLoggedIn()) {
            startText.setText("登录解锁全部章节");
        } else {
            if (subAudios != null && subAudios.size() > 0) {
                for (int i = 0; i < subAudios.size(); i++) {
                    //取第一个未播放过的音频下标
                    if (!PlaybackRecordHelper.getInstance().getRecords().contains(subAudios.get(i).getAudioUrl())) {
                        currentIndex = i;
                        break;
                    }
                }
                startText.setText(buildStartLabel(currentIndex, 0));
            }
        }
    }

    /**
     * 构建开始音频标签
     */
    private String buildStartLabel(int currentIndex, int index) {
        // Builds the Chinese chapter ordinal for currentIndex + 1. num 10 gives unit 0, which maps
        // to 十, so the label is 开始第十节. num 13 uses ten - 1 = 0 and unit 3, giving 十三. num 20 gives
        // 二十, and num 23 gives 二, 十, 三.
        int num = currentIndex + 1;
        int ten = num / 10;
        int unit = num % 10;
        String text;
        if (num <= 10) {
            text = String.format("开始第%s节", chineseNumeral(unit));
        } else if (num < 20) {
            text = String.format("开始第%s%s节", chineseNumeral(ten - 1), chineseNumeral(unit));
        } else {
            if (unit == 0) {
                text = String.format("开始第%s%s节", chineseNumeral(ten), chineseNumeral(0));
            } else {
                text = String.format("开始第%s%s%s节", chineseNumeral(ten), chineseNumeral(0), chineseNumeral(unit));
            }
        }
        return text;
    }

    /**
     * Maps 1 to 9 to their Chinese digits and 0 to the character for ten, which buildStartLabel
     * uses as the tens marker. Any other value returns an empty string.
     */
    private String chineseNumeral(int num) {
        String text = "";
        switch (num) {
            case 0:
                text = "十";
                break;
            case 1:
                text = "一";
                break;
            case 2:
                text = "二";
                break;
            case 3:
                text = "三";
                break;
            case 4:
                text = "四";
                break;
            case 5:
                text = "五";
                break;
            case 6:
                text = "六";
                break;
            case 7:
                text = "七";
                break;
            case 8:
                text = "八";
                break;
            case 9:
                text = "九";
                break;
        }
        return text;
    }
}
