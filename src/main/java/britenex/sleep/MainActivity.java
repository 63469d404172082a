/*
 * Runs the main screen: a pager of three fragments (home, AI chat, user center) whose page is
 * changed by bottom-bar taps, by a broadcast or by the first-launch choice. A page-change listener
 * keeps the bar's selected state in step with the page. onCreate must call initViews before
 * initFragments, because initFragments uses the pager that initViews looks up. Whenever the home
 * tab is selected, a promotion image is fetched, and once loaded it is shown in a movable dialog
 * if home is still selected. The back key must be pressed twice within two seconds to finish the
 * activity.
 */
package britenex.sleep;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.PromotionBean;
import britenex.sleep.common.LoginUtils_2;
import britenex.sleep.common.PreferencesUtil;
import britenex.sleep.common.TextUtils;
import britenex.sleep.common.initCache;
import britenex.sleep.config.AppStr;
import britenex.sleep.dialog.FunctionOptionDialog;
import britenex.sleep.dialog.MovableDialog;
import britenex.sleep.fragment.AiFragment;
import britenex.sleep.fragment.NewHomeFragment;
import britenex.sleep.fragment.UserCenter;
import britenex.sleep.fragment.home.adapter.FragmentViewPagerAdapter;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.utils.Common;
import britenex.sleep.view.ScrollStateViewPager;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG2 = "MainActivity";
    private ScrollStateViewPager viewPager;
    LinearLayout mineLayout, aiLayout, homeLayout,bottomLayout;
    View lineView;

    ImageView homeIcon, aiIcon, mineIcon;
    TextView homeText, aiText, mineText;

    /**
     * Time in ms of the last back press that showed the exit toast; starting at 0 means the first
     * press is measured against the epoch and so cannot exit.
     */
    private long lastBackPressTime = 0;

    /**
     * Registered at the end of initViews and unregistered in onDestroy, which then nulls it so a
     * second onDestroy pass cannot unregister it twice.
     */
    BroadcastReceiver controlReceiver;
    /**
     * Senders put an int under AppStr.typeKey: 1 opens the AI tab, 2 the home tab, and any other
     * value does nothing.
     */
    public static final String ACTION_SOUND_CONTROL = "android.SoundTotal.control";

    /**
     * The order of adds fixes the page indices 0, 1 and 2 that onClick, setBottomPosition, the
     * broadcast receiver and the first-launch choice all depend on.
     */
    private void initFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new NewHomeFragment());//首页
        fragments.add(new AiFragment());//Ai聊天
        fragments.add(new UserCenter());//个人中心

        //注意先设置属性再绑定数据
        viewPager.setScrollState(false);//禁止滑动
        // With three pages, a limit of 2 on each side keeps every fragment alive once created, so
        // switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);//预加载
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
    }

    /**
     * Checks that home is selected both before the request and again after the image loads,
     * because the user may change tabs during the network call and the image download.
     */
    private void showPromotionDialog() {
        LogUtils.d(TAG2, "onResourceReady3:" + homeLayout.isSelected());
        if (!homeLayout.isSelected()) return;

        RestHelper.queryWithToken("query_promotion_image", new HashMap<>(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                PromotionBean temp = null;
                try {
                    // A parse failure only prints the trace and leaves temp null, so a bad
                    // response shows nothing.
                    temp = JSON.parseObject(response, PromotionBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (temp != null) {
                    final PromotionBean promotion = temp;
                    // Loads the image through Glide first, so the dialog opens only once its
                    // picture is ready.
                    Glide.with(MainActivity.this).load(promotion.getImageUrl()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            LogUtils.d(TAG2, "onResourceReady1:" + homeLayout.isSelected());

                            // Needs home to still be selected and MovableDialog.shouldShowToday to
                            // accept this promotion's id.
                            if (homeLayout.isSelected() && MovableDialog.shouldShowToday(promotion.getId())) {

                                MovableDialog movableDialog = new MovableDialog(MainActivity.this);
                                movableDialog.setPromotion(promotion);
                                movableDialog.show();
                            }

                            LogUtils.d(TAG2, "onResourceReady2:" + homeLayout.isSelected());
                        }
                    });
                }
            }
        });
    }

    public void initViews(){
        viewPager = findViewById(R.id.main_view_pager);
        mineLayout = findViewById(R.id.bottom_layout_mine);
        aiLayout = findViewById(R.id.bottom_layout_ai);
        homeLayout = findViewById(R.id.bottom_layout_home);

        mineLayout.setOnClickListener(this);
        aiLayout.setOnClickListener(this);
        homeLayout.setOnClickListener(this);

        bottomLayout=findViewById(R.id.bottom_layout);
        lineView=findViewById(R.id.view_line);
        homeIcon=findViewById(R.id.bottom_image_1);
        homeText=findViewById(R.id.bottom_text_1);
        aiIcon=findViewById(R.id.bottom_image_2);
        aiText=findViewById(R.id.bottom_text_2);
        mineIcon=findViewById(R.id.bottom_image_4);
        mineText=findViewById(R.id.bottom_text_4);

        // Raises the bottom bar above its siblings in the parent's drawing order.
        bottomLayout.bringToFront();

        controlReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra reads as 0, which the switch ignores.
                int controlNumber = intent.getIntExtra(AppStr.typeKey, 0);
                switch (controlNumber) {
                    case 0:
                        break;
                    case 1:
                        Log.d("banner","跳转到小梦助手"+controlNumber);
                        // performClick goes through onClick, so the broadcast takes the same path
                        // as a real tap.
                        aiLayout.performClick();
                        break;
                    case 2:
                        Log.d("banner","跳转放松"+controlNumber);
                        homeLayout.performClick();
                        break;
                }
            }
        };

        // onPageSelected fires only when the page actually changes, so it is the one place where
        // the bar and the promotion follow the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                setBottomPosition(position);
                if (0 == position) {
                    // Each return to the home page retries the promotion, and the shouldShowToday
                    // check limits how often it appears.
                    showPromotionDialog();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The pager has no adapter yet and reselecting the current page raises no callback, so the
        // bar is set directly on the next line.
        viewPager.setCurrentItem(0,false);
        setBottomPosition(0);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SOUND_CONTROL);
        registerReceiver(controlReceiver, intentFilter);

        // An empty stored "preference" means no choice has been made yet; saving the choice below
        // means the dialog appears only until one is picked.
        String option = PreferencesUtil.getString2(getApplicationContext(), "preference");
        if (TextUtils.isEmpty(option)) {
            FunctionOptionDialog dialog = new FunctionOptionDialog(this);
            dialog.setListener(new FunctionOptionDialog.OnSelectListener() {
                @Override
                public void onSelect(int i) {
                    // The choice is stored before acting on it, so the dialog stays dismissed even
                    // if the code below fails.
                    PreferencesUtil.putString2(getApplicationContext(), "preference", String.valueOf(i));
                    switch (i) {
                        case 1:
                            new UMengEventBuilder().setEventId("Function_Option").addData("name", "Ai智能睡眠教练").report();

                            // i is 1 here, so it opens the AI page; this path does not try the
                            // promotion because the home tab is no longer selected.
                            viewPager.setCurrentItem(i, false);
                            break;
                        case 2:
                            new UMengEventBuilder().setEventId("Function_Option").addData("name", "快速助眠").report();

                            showPromotionDialog();
                            break;
                        default:
                            new UMengEventBuilder().setEventId("Function_Option").addData("name", "选择关闭").report();

                            showPromotionDialog();
                            break;
                    }
                }
            });
            dialog.show();
        } else {
            // A choice was already made on an earlier launch, so the promotion is tried at once.
            showPromotionDialog();
        }
    }

    /**
     * For 0, 1 or 2, exactly one tab is marked selected; any other value clears all three.
     */
    public void setBottomPosition(int position){
        LogUtils.d(TAG2,"setBottomPosition:"+position);
        homeLayout.setSelected(position==0);
        aiLayout.setSelected(position==1);
        mineLayout.setSelected(position==2);
    }

    /**
     * Only moves the pager; the bar then updates through onPageSelected. Tapping the tab that is
     * already shown changes nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bottom_layout_home) {
            viewPager.setCurrentItem(0,false);
        } else if (id == R.id.bottom_layout_ai) {
            viewPager.setCurrentItem(1,false);
        } else if (id == R.id.bottom_layout_mine) {
            viewPager.setCurrentItem(2,false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.d(TAG2, "onCreate start");
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_main);
        initViews();
        initFragments();
        Common.setStatusBarMode(this, true);

        //启动时自动登录
        LoginUtils_2.instance.autoLogin(getApplicationContext(), data -> {
            // Only a result whose text is exactly "success" counts as a login and triggers the
            // share-image load; anything else is logged as a failure.
            if (data.toString().equals("success")) {
                Log.d("login","长登成功");
                initCache.instance.loadShareImages(getApplicationContext(), 101, 1, data1 -> {
                    data1.toString().equals("success");
                });
            }else{
                Log.d("login","长登失败"+data.toString());
            }
        }, 1);

        LogUtils.d(TAG2, "onCreate end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tells the analytics SDK that the process is ending, before the receiver and the audio
        // player are released.
        MobclickAgent.onKillProcess(this);
        if (null != controlReceiver) {
            unregisterReceiver(controlReceiver);
            controlReceiver = null;
        }
        // Tears down the shared audio player, so playback stops with the main screen.
        AudioPlayerManage.getInstance(this).destroy();
    }

    /*
      双击返回键退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: with last at 0, a press at t=10000 gives 10000 ≥ 2000, so it shows the toast
        // and sets last to 10000; a press at 11500 gives 1500 < 2000 and finishes. Returning true
        // consumes every back press, so the default back handling never runs.
        long currentTime = System.currentTimeMillis();
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if((currentTime-lastBackPressTime) < 2000){
                MobclickAgent.onKillProcess(this);

                MainActivity.this.finish();
            }else{
                Toast.makeText(getApplicationContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The audio manager's flag marks playback paused by a loss of audio focus; it is cleared
        // so the toast shows only once for each interruption.
        if (AudioPlayerManage.getInstance(this).isPausedByFocus()) {
            AudioPlayerManage.getInstance(this).setPausedByFocus(false);
            ToastyUtil.showShortToastOnMainThread(this, "上次播放被系统中断，可手动恢复");
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // 不保存Fragment的状态
        super.onSaveInstanceState(outState);
        // Replacing the fragment manager's saved entry with null means a recreated activity
        // restores no old fragments, so the new instances built by initFragments are the only
        // ones.
        outState.putParcelable("android:support:fragments",null);

    }

    @Override
    public void onAttachFragment(@NonNull Fragment fragment) {
        super.onAttachFragment(fragment);
    }
}
