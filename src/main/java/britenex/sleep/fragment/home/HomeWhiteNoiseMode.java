/*
 * Builds a tabbed white-noise pager and a sleep countdown. Each load fetches the tab list and
 * rebuilds the ViewPager with one WhiteNoiseFragment per tab, and each tab carries the lock flag
 * of its bean. Loads are started by onShow and by every login-state change. The alarm button opens
 * AlarmDialog, whose choice starts a CountDownTimer that reports formatted time and the finish
 * through IHomeWhiteNoiseModeCallback. The constructor registers a listener on the shared
 * selected-audio list and initView registers a login listener; onDestroy cancels the timer and
 * removes both.
 */
package britenex.sleep.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import britenex.sleep.R;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.async.RestHelper;
import britenex.sleep.bean.WhiteNoiseTabBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.dialog.AlarmDialog;
import britenex.sleep.entity.TabEntity;
import britenex.sleep.fragment.WhiteNoiseFragment;
import britenex.sleep.fragment.home.adapter.FragmentViewPagerAdapter;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;
import britenex.sleep.view.ScrollStateViewPager;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.CustomArrayList;
import com.example.common.LogUtils;
import com.example.common.bean.WhiteNoiseDataBean;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.ToastyUtil;
import com.flyco.tablayout.CurtomSlidingTabLayout;
import com.flyco.tablayout.listener.MyCustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public class HomeWhiteNoiseMode extends BaseHomeMode{

    LinearLayout titleLayout;
    CurtomSlidingTabLayout tabLayout;
    TextView selectedText;
    ImageView alarmButton;
    ScrollStateViewPager viewPager;

    /**
     * May be null; every use below checks it first.
     */
    IHomeWhiteNoiseModeCallback callback;
    /**
     * Holds the running countdown, or null when none runs. startTimer cancels any earlier timer
     * before creating a new one, so at most one ticks.
     */
    CountDownTimer timer;
    private FragmentManager fragmentManager;
    private UserProfileHelper.OnLoginStateChange loginListener;
    /**
     * Kept in a final field so onDestroy can remove the same instance the constructor registered.
     */
    private final CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean> dataListener;

    public HomeWhiteNoiseMode(Context context, IHomeWhiteNoiseModeCallback callback,FragmentManager manager) {
        super(context);
        this.fragmentManager = manager;
        this.callback = callback;
        dataListener = new CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean>() {
            @Override
            public void onItemAdded(CustomArrayList<WhiteNoiseDataBean> list, WhiteNoiseDataBean data) {

            }

            @Override
            public void onItemRemoved(CustomArrayList<WhiteNoiseDataBean> list, WhiteNoiseDataBean data) {
                // Removing a selected audio calls TaskHelper.updateTaskState with 5 and false.
                // Adds and clears leave tasks untouched.
                TaskHelper.updateTaskState(5,false);
            }

            @Override
            public void clearAll() {

            }
        };
        // Registered at construction, before initView, on the shared AudioPlayerManage list. It
        // stays attached until onDestroy runs.
        AudioPlayerManage.getInstance(context).getSelectedAudios().addOnDataChangeListener(dataListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        UserProfileHelper.getInstance().removeStateChangeListener(this.loginListener);
        // Unregisters the same listener instances that the constructor and initView registered.
        AudioPlayerManage.getInstance(context).getSelectedAudios().removeOnDataChangeListener(this.dataListener);
    }

    @Override
    public void initView(View rootView) {
        tabLayout = rootView.findViewById(R.id.white_noise_tabLayout);
        viewPager = rootView.findViewById(R.id.white_noise_viewPager_sound);
        titleLayout = rootView.findViewById(R.id.white_noise_title_layout);
        alarmButton = rootView.findViewById(R.id.white_noise_alarm);
        selectedText=rootView.findViewById(R.id.selected_white_text);

        // Each tap creates a new dialog. Choosing a duration restarts the countdown. Cancelling
        // stops any running timer and still calls onTimerFinish.
        alarmButton.setOnClickListener(view -> {
            AlarmDialog dialog = new AlarmDialog(context);
            dialog.setCallback(new AlarmDialog.OnAlarmCallback() {
                @Override
                public void onTimeSelected(int duration) {
                    startTimer(duration);
                }

                @Override
                public void onCancel() {
                    if(HomeWhiteNoiseMode.this.timer!=null) {
                        HomeWhiteNoiseMode.this.timer.cancel();
                        HomeWhiteNoiseMode.this.timer = null;
                    }
                    if(callback!=null){
                        HomeWhiteNoiseMode.this.callback.onTimerFinish();
                    }
                }
            });
            dialog.show();

        });
        // Tab locks and swiping depend on login, so any login change rebuilds the tabs. Logging in
        // reports the daily login task.
        loginListener=new UserProfileHelper.OnLoginStateChange() {
            @Override
            public void onStateChanged(boolean isLogin) {
                LogUtils.d("HomeWhiteNoiseMode","isLogin:"+isLogin);
                loadData();
                if(isLogin){
                    TaskHelper.finishLoginTask();
                }
            }
        };
        UserProfileHelper.getInstance().addStateChangeListener(loginListener);
    }

    @Override
    public void onShow() {
        loadData();
    }

    @Override
    public void loadData() {
        // Sends null parameters. Every success rebuilds the whole pager from the parsed tabs, so
        // repeated loads from onShow and from login changes replace the previous adapter.
        RestHelper.queryWithTokenCallbacks("query_relax_white_noise_type", null, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                List<WhiteNoiseTabBean> tabs = JSON.parseArray(response, WhiteNoiseTabBean.class);
                setupTabs(tabs);
            }
        },failureCallback,errorCallback);
    }

    /**
     * Builds two parallel lists in which fragments.get(i) and tabEntities.get(i) both belong to
     * tabs.get(i). The tab select handler relies on this to look up the lock state by position.
     * Each fragment gets its tab bean as a Serializable argument under "data".
     */
    private void setupTabs(List<WhiteNoiseTabBean> tabs) {
        List<Fragment> fragments = new ArrayList<>();

        ArrayList<MyCustomTabEntity> tabEntities=new ArrayList<>();
        for (WhiteNoiseTabBean whiteTab : tabs) {
            Fragment fragment = new WhiteNoiseFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", whiteTab);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            tabEntities.add(new TabEntity(whiteTab.getSubName(),whiteTab.getLock(),R.mipmap.ic_voice_lock_unselected));
        }
        viewPager.setAdapter(new FragmentViewPagerAdapter(fragmentManager, fragments));
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        // Every rebuild returns to the first tab.
        viewPager.setCurrentItem(0);
        // The login state is read at rebuild time. The login listener reloads the tabs on each
        // change, which refreshes this value.
        viewPager.setScrollState(UserProfileHelper.isLoggedIn());
        tabLayout.setViewPager(viewPager,tabEntities);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Locked tabs ask a logged-out user for login instead of switching
                if(tabEntities.get(position).isShowIcon()){
                    if(!UserProfileHelper.isLoggedIn()){
                        ToastyUtil.showShortToastOnMainThread(context,"请登录");
                        Intent intent = new Intent(context, LoginActivity.class);
                        intent.putExtra(AppStr.typeKey,1);
                        context.startActivity(intent);
                    }else{
                        viewPager.setCurrentItem(position);
                    }
                }else{
                    viewPager.setCurrentItem(position);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * Converts minutes to milliseconds and ticks once a second; for example, 30 becomes 1,800,000.
     * The int product stays in range for up to 35,791 minutes.
     */
    private void startTimer(final int minute) {
        int duraitons=minute * 60 * 1000;
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        timer = new CountDownTimer(duraitons, 1000) {
            @Override
            public void onFinish() {
                if(callback!=null){
                    callback.onTimerFinish();
                }
            }

            @Override
            public void onTick(long millis) {
                // Splits the remaining milliseconds into whole minutes and leftover seconds; for
                // example, 754,300 ms gives 12 minutes and 34 seconds.
                long minutes = (millis / 60 / 1000);
                long seconds = (millis % (60 * 1000)) / 1000;
                String totalSeconds = "" + (millis / 1000);
                // The formatter also receives the chosen total in minutes, and the formatted
                // string goes to the callback on every tick.
                String time = Common.formatCountdown(minute, minutes, seconds);
                if (callback != null) {
                    callback.onTimeUpdate(time);
                }
            }
        };
        timer.start();
    }
}
