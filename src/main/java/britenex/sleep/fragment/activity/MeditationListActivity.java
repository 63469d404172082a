/*
 * Lists the chapters of one meditation course, identified by the type id in EXTRA_DATA_ID_KEY,
 * under a collapsing header with a cover, a background, a title and a description. onCreate pauses
 * all playback, registers a login-state listener, builds the views and requests the course. The
 * response is posted on the default EventBus, where updateUi subscribes on the main thread; it
 * copies the chapters into subAudios, which the adapter shares, and fills the header. bindHeader
 * also picks the first chapter not yet in the playback records, and the start button opens that
 * chapter with the whole list, or sends guests to login.
 */
package britenex.sleep.fragment.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.MediationDetailActivity;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.MeditationListDataBean;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.common.ScreenUtil;
import britenex.sleep.helper.PlaybackRecordHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.interf.AppBarStateChangeListener;
import britenex.sleep.view.RoundAngleImageView;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.common.networking.callback.ISuccess;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeditationListActivity extends BaseActivity {

    public final static String EXTRA_DATA_ID_KEY = "data_id_key";  // 需要查询的 type_id

    RecyclerView recyclerView;
    ImageView backButton;
    int selectedIndex = 0;// 当前应该选中item的位置
    /**
     * Shared with the adapter through setAudios, so it must be cleared and refilled rather than
     * replaced.
     */
    ArrayList<MeditationListDataBean.SubAudiosDTO> subAudios = new ArrayList<>();
    AppBarLayout appBarLayout;
    TextView collapsedTitle;
    ConstraintLayout headerLayout;  // 头部view的容器
    TextView titleText;  //标题
    private MeditationListAdapter adapter;
    RoundAngleImageView coverImage;   // 头部封面
    ImageView backImage;   // 背景
    TextView describeText; // 描述文字
    TextView startButton;
    ImageView defaultImageBg;    // 默认背景
    protected static String LOG_TAG = "meditationShow";
    /**
     * Course id taken from the launching intent; it is 0 when the extra is absent.
     */
    private int dataId;

    private void initViews() {

        recyclerView = findViewById(R.id.recycler_layout);
        backButton = findViewById(R.id.title_back);
        appBarLayout = findViewById(R.id.mAppBarLayout);
        collapsedTitle = findViewById(R.id.title_name);
        headerLayout = findViewById(R.id.constraintLayout);
        titleText = findViewById(R.id.title);
        coverImage = findViewById(R.id.image);
        backImage = findViewById(R.id.back_image);
        describeText = findViewById(R.id.describe);
        startButton = findViewById(R.id.start);
        defaultImageBg = findViewById(R.id.default_image_bg);

        backButton.setOnClickListener(v -> {
            finish();
        });

        startButton.setOnClickListener(v -> {
            // Guests go to login. A logged-in user only proceeds once subAudios holds an item at
            // selectedIndex, so taps made before the data arrives do nothing.
            if (UserProfileHelper.isLoggedIn()) {
                if (subAudios.size() > selectedIndex) {
                    Intent intent = new Intent(MeditationListActivity.this, MediationDetailActivity.class);
                    // The chosen chapter, the full chapter list and music type 0 (the course type,
                    // as in the adapter) go to the detail screen.
                    intent.putExtra("data_key", subAudios.get(selectedIndex));
                    intent.putParcelableArrayListExtra("data_list_key", subAudios);
                    intent.putExtra("music_type_key", 0);
                    startActivity(intent);
                }
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        });

        // Collapsed shows the small title over a colored header, while expanded hides it and
        // switches the header to the other color; other states change nothing.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (collapsedTitle != null) {
                    if (state == State.COLLAPSED) {
                        collapsedTitle.setVisibility(View.VISIBLE);
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                        collapsedTitle.bringToFront();
                        backButton.setBackground(getResources().getDrawable(R.mipmap.back_white));
                    }
                    if (state == State.EXPANDED) {
                        headerLayout.setBackgroundColor(getResources().getColor(R.color.main_color_00));
                        collapsedTitle.setVisibility(View.INVISIBLE);
                        backButton.setBackground(getResources().getDrawable(R.mipmap.back_white));
                    }
                }
            }
        });

        // Keeps the back button drawn above the header views so that it stays tappable.
        backButton.bringToFront();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new MeditationListAdapter(this);
        // Type 0 marks the list as a meditation course for the adapter's analytics value and its
        // detail-screen extra.
        adapter.setListType(0);
        adapter.setAudios(subAudios);
        recyclerView.setAdapter(adapter);
    }

    private void loadMeditationData() {
        Map<String, Object> params = new HashMap<>();
        params.put("type_id", dataId);
        // The response is parsed into one MeditationListDataBean and posted on the default
        // EventBus, where updateUi subscribes to that type on the main thread.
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
        setContentView(R.layout.meditation_layout);
        dataId = getIntent().getIntExtra(EXTRA_DATA_ID_KEY, 0);
        // Stops whatever the shared player is playing before this course screen shows.
        AudioPlayerManage.getInstance(this).pauseAll();

        // Reloads the course on any login-state change so that the lock state and the start label
        // follow the new login.
        loginStateListener = new UserProfileHelper.OnLoginStateChange() {
            @Override
            public void onStateChanged(boolean isSuccess) {
                loadMeditationData();
            }
        };
        UserProfileHelper.getInstance().addStateChangeListener(loginStateListener);

        // initViews has to run before the load, because updateUi uses the adapter and the header
        // views.
        initViews();

        loadMeditationData();
    }

    private UserProfileHelper.OnLoginStateChange loginStateListener;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the login listener so it no longer reloads into a destroyed activity.
        UserProfileHelper.getInstance().removeStateChangeListener(loginStateListener);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back on key release simply closes the screen.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUi(MeditationListDataBean data) {
        List<MeditationListDataBean.SubAudiosDTO> subAudios = data.getSubAudios();
        // Refills the shared list in place so the adapter, which holds the same list, sees the new
        // chapters on notify.
        this.subAudios.clear();
        this.subAudios.addAll(subAudios);
        bindHeader(data);
        adapter.notifyDataSetChanged();

    }

    /**
     * Fills the header from the course bean and sets the start button text.
     */
    private void bindHeader(MeditationListDataBean dataBean) {
        String title = dataBean.getAudioName();
        String describe = dataBean.getAudioDesc();
        String bgUrl = dataBean.getBgUrl();
        String imgUrl = dataBean.getAudioPic();

        // 13dp corner radius on all four corners of the cover.
        int radios = ScreenUtil.dp2px(this, 13);
        coverImage.setRadius(radios, radios, radios, radios);
        ImageLoadUtils.displayImageWithPlaceholder(this, imgUrl, coverImage, R.mipmap.relax_def_image);

        Glide.with(this)
                .load(bgUrl)
                .placeholder(R.mipmap.mediation_bg)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.mipmap.mediation_bg)
                .listener(new RequestListener<Drawable>() {
                    // Both callbacks return false, so Glide still handles the result itself and
                    // puts the loaded image or the error drawable into backImage.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        Log.d(LOG_TAG, "error 155" + bgUrl + "" + false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Title, description and cover are made visible only once the background
                        // has loaded; on failure they keep their layout visibility.
                        titleText.setVisibility(View.VISIBLE);
                        describeText.setVisibility(View.VISIBLE);
                        coverImage.setVisibility(View.VISIBLE);
                        Log.d(LOG_TAG, "ready 164  " + bgUrl + "" + false);
                        return false;
                    }

                })
                .into(backImage);


        collapsedTitle.setText(title);
        titleText.setText(title);
        describeText.setText(describe);

        if (UserProfileHelper.isLoggedIn()) {
            if (subAudios != null && subAudios.size() > 0) {
                // Picks the first chapter whose audio URL is not in the playback records. If every
                // chapter has been heard, selectedIndex keeps its previous value, which is 0 on
                // the first load.
                for (int i = 0; i < subAudios.size(); i++) {
                    MeditationListDataBean.SubAudiosDTO subAudiosDTO = subAudios.get(i);
                    // 判断是否在已听列表中，如果没有就表示没有听过
                    if (!PlaybackRecordHelper.getInstance().getRecords().contains(subAudiosDTO.getAudioUrl())) {
                        selectedIndex = i;
                        break;
                    }
                }

                // For example, selectedIndex 2 means chapter 3, so the label reads 开始第三节.
                String text = buildStartLabel(selectedIndex, 0);
                startButton.setText(text);
            }


        } else {
            // Guests get a login prompt as the label instead of a chapter number.
            startButton.setText("登录解锁全部章节");
        }


    }

    /**
     * Builds the start label from the 1-based chapter number in Chinese numerals. Index 0 gives
     * realIndex 1 and 一. realIndex 13 splits into tendigit 1 and lastDigit 3, and the middle
     * branch writes toChineseNumber(0), which is 十, followed by 三. realIndex 25 takes the last
     * branch and gives 二, 十, 五. realIndex 20 has lastDigit 0 and gives 二十.
     */
    private String buildStartLabel(int index, int type) {
        int realIndex = index + 1;
        int tendigit = realIndex / 10;
        int lastDigit = realIndex % 10;

        // Up to 10 only the last digit is written; 10 has lastDigit 0, which maps to 十.
        if (realIndex <= 10) {
            return String.format("开始第%s节", toChineseNumber(lastDigit));
        } else if (realIndex < 20) {
            return String.format("开始第%s%s节", toChineseNumber(tendigit - 1), toChineseNumber(lastDigit));
        } else {
            if (lastDigit == 0) {
                return String.format("开始第%s%s节", toChineseNumber(tendigit), toChineseNumber(0));
            } else {
                return String.format("开始第%s%s%s节", toChineseNumber(tendigit), toChineseNumber(0), toChineseNumber(lastDigit));
            }
        }

    }

    /**
     * Maps 1 to 9 to Chinese digits and 0 to 十, because callers pass 0 for the tens place; any
     * other value gives an empty string.
     */
    private String toChineseNumber(int number) {
        String result = "";
        switch (number) {
            case 0:
                result = "十";
                break;
            case 1:
                result = "一";
                break;
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
            case 7:
                result = "七";
                break;
            case 8:
                result = "八";
                break;
            case 9:
                result = "九";
                break;
        }
        return result;
    }

}
