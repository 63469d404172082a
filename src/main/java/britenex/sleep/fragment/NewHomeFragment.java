/*
 * Home screen made of five section modules that are created in onCreate and given the inflated
 * view in onCreateView; pull-to-refresh reloads every module and checks the app version again. It
 * also drives a bottom player bar tied to the shared AudioPlayerManage. A listener on the
 * selected-audio list shows or hides the bar and updates the notification, and a playing-state
 * observer toggles the control button. A binding to UnityService, made through the application
 * context, times sessions, marks task 2 done and rebinds after a disconnect. onDestroyView removes
 * the listener and observer and unbinds, which mirrors the registration in onCreateView.
 */
package britenex.sleep.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.DailyTaskActivity;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.async.RestHelper;
import britenex.sleep.common.ChannelUtils;
import britenex.sleep.common.TextUtils;
import britenex.sleep.dialog.AudioListDialog;
import britenex.sleep.dialog.UpdateDialog;
import britenex.sleep.entity.SystemCheckVersion;
import britenex.sleep.fragment.home.HomeBannerMode;
import britenex.sleep.fragment.home.HomeInstantMode;
import britenex.sleep.fragment.home.HomeMeditationMode;
import britenex.sleep.fragment.home.HomeMusicMode;
import britenex.sleep.fragment.home.HomeWhiteNoiseMode;
import britenex.sleep.fragment.home.IHomeMode;
import britenex.sleep.fragment.home.IHomeWhiteNoiseModeCallback;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.unity.Unity3dChangLiangActvity;
import britenex.sleep.unity.UnityService;
import britenex.sleep.utils.Common;
import britenex.sleep.utils.SpUtil;
import britenex.sleep.view.MyHeader;

import com.alibaba.fastjson.JSON;
import com.britenex.audio.AudioPlayerManage;
import com.example.common.CustomArrayList;
import com.example.common.LogUtils;
import com.example.common.anim.SpringScaleInterpolator;
import com.example.common.bean.WhiteNoiseDataBean;
import com.example.common.networking.callback.ISuccess;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passed to HomeWhiteNoiseMode as its callback, which is what supplies onTimeUpdate and
 * onTimerFinish.
 */
public class NewHomeFragment extends BaseFailFragment implements View.OnClickListener, IHomeWhiteNoiseModeCallback {

    ConstraintLayout soundPlayLayout;
    TextView countDownText;
    ImageView soundControl;
    ConstraintLayout pullUpLayout;
    TextView currentText;
    private List<IHomeMode> homeModes;
    /**
     * Kept so that onDestroyView removes the same listener instance it registered.
     */
    private CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean> whiteNoiseListener;
    private ServiceConnection serviceConnection;
    private boolean serviceBound = false;
    private View dailyTaskView;
    /**
     * Set in initViews and started once by the next onResume, then cleared so it plays only once
     * per created view.
     */
    private AnimatorSet animatorSet;
    private SmartRefreshLayout refreshLayout3;
    private Observer<Boolean> playingStateObserver;

    /**
     * Requests the latest Android release and may show an update dialog, at most once per day as
     * decided by UpdateDialog.hasFlagChanged.
     */
    private void checkAppVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("sys_code", "Android");
        map.put("version_code", "stable");
        String channel = ChannelUtils.getChannel(getContext(), getResources().getString(R.string.default_channel));
        // The channel falls back to the default_channel resource, and its id is looked up in
        // MainApplication.channelIds.
        map.put("promoter_id", MainApplication.channelIds.get(channel));
        RestHelper.queryWithToken("query_app_version", map, new ISuccess() {
            @Override
            public void onSuccess(String msg) {
                // Empty replies, or replies of five characters or fewer, are treated as having no
                // version information; a two-character "{}" is ignored, for example.
                if (TextUtils.isEmpty(msg) || msg.length() <= 5) return;
                SystemCheckVersion systemCheckVersion = JSON.parseObject(msg, SystemCheckVersion.class);
                if (systemCheckVersion != null) {
                    int compare = Common.compareVersion(MainApplication.versionName, systemCheckVersion.getVersionNum());
                    // getActivity is checked because the reply can arrive after the fragment has
                    // been detached.
                    if (compare == -1 && getActivity() != null) {//如果当前使用版本小于线上版本
                        Calendar cal = Calendar.getInstance();
                        // Day of year (1–366) is saved when the dialog is shown. A prompt happens
                        // only when hasFlagChanged accepts today's value.
                        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
                        //如果今天未提示升级，则提示升级
                        if (UpdateDialog.hasFlagChanged(dayOfYear)) {
                            // The day is saved before the dialog is shown, so another reply on the
                            // same day does not prompt again.
                            UpdateDialog.saveShowTimeFlag(dayOfYear);
                            UpdateDialog.showUpdateDialog(getActivity(), systemCheckVersion);
                        }
                    }
                }
            }
        });
    }

    /**
     * Binds through the application context and keeps the connection in a field so that
     * onDestroyView can unbind it.
     */
    private void bindUnityService() {
        Intent intent = new Intent(getContext(), UnityService.class);
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Clears any stored start time on connect so that a value from an earlier session
                // cannot count toward the task.
                SpUtil.getEditor().remove(Unity3dChangLiangActvity.TAG).commit();
                serviceBound = true;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceBound = false;
                // A value of -1 is treated as no recorded start; for example, a start 40000 ms
                // before disconnect completes the task, while one 20000 ms before does not.
                long start = SpUtil.getLong3(Unity3dChangLiangActvity.TAG);
                LogUtils.d(TAG, "startTime:" + start);
                // Completes task 2 when the session lasted longer than 30 seconds
                if (start != -1) {
                    if ((System.currentTimeMillis() - start) > 30000) {
                        TaskHelper.markTaskDone(2);
                    }
                }

                // Clears the start time so that the next disconnect needs a fresh one.
                SpUtil.getEditor().remove(Unity3dChangLiangActvity.TAG).commit();
                // Rebinds with this same connection object, which is still the one stored in
                // serviceConnection, so onDestroyView unbinds it.
                MainApplication.getAppContext().bindService(intent, this, Context.BIND_AUTO_CREATE);
            }
        };
        MainApplication.getAppContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reloads the modules in the order they were added in onCreate, then checks the version again.
     */
    private void refreshHomeModes() {
        for (IHomeMode mode : homeModes) {
            mode.loadData();
        }
        checkAppVersion();
    }

    @Override
    public void onTimeUpdate(String time) {
        // The countdown text stays hidden until the first tick arrives.
        if (countDownText.getVisibility() != View.VISIBLE)
            countDownText.setVisibility(View.VISIBLE);
        countDownText.setText(time);
    }

    @Override
    public void onTimerFinish() {
        // When the timer ends, all audio is paused and the countdown is hidden.
        AudioPlayerManage.getInstance(getContext()).pauseAll();
        countDownText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.pull_up_layout:
                new AudioListDialog( getContext()).show();
                break;
            case R.id.sound_control:
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                // Toggles playback based on the current value of the shared playing-state
                // LiveData.
                boolean playing = manage.getPlayingState().getValue();
                if (playing) {
                    manage.pauseAll();
                } else {
                    manage.playAll();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Modules are built in onCreate, so they persist across view recreation; only initView and
        // onShow run again for each new view.
        homeModes = new ArrayList<>();
        homeModes.add(new HomeBannerMode(getContext()));
        homeModes.add(new HomeInstantMode(getContext()));
        homeModes.add(new HomeMeditationMode(getContext()));
        homeModes.add(new HomeMusicMode(getContext()));
        homeModes.add(new HomeWhiteNoiseMode(getContext(), this, getFragmentManager()));
        // Completes the daily login task each time the fragment is created while a user is logged
        // in.
        if (UserProfileHelper.isLoggedIn()) {
            //用户每日登录任务
            TaskHelper.finishLoginTask();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_new_home, container, false);
        initViews(view);
        // Bound on every view creation and unbound in onDestroyView.
        bindUnityService();

        for (IHomeMode mode : homeModes) {
            // initView must run before onShow, because each module needs its views from the new
            // layout.
            mode.initView(view);
            mode.onShow();
        }

        // The add and remove handlers behave the same way: a non-empty selection updates the
        // notification and the names text and shows the bar, while an empty one clears the
        // notification and hides the bar.
        whiteNoiseListener = new CustomArrayList.OnDataChangeListener<WhiteNoiseDataBean>() {
            @Override
            public void clearAll() {
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                soundPlayLayout.setVisibility(View.GONE);
                manage.clearNotification();
            }

            @Override
            public void onItemRemoved(CustomArrayList<WhiteNoiseDataBean> list, WhiteNoiseDataBean item) {
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                if (list != null && list.size() > 0) {
                    manage.updateNotification();
                    currentText.setText(manage.getAudioNamesText());
                    soundPlayLayout.setVisibility(View.VISIBLE);
                } else {
                    manage.clearNotification();
                    soundPlayLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onItemAdded(CustomArrayList<WhiteNoiseDataBean> list, WhiteNoiseDataBean item) {
                AudioPlayerManage manage = AudioPlayerManage.getInstance(getContext());
                if (list != null && list.size() > 0) {
                    manage.updateNotification();
                    currentText.setText(manage.getAudioNamesText());
                    soundPlayLayout.setVisibility(View.VISIBLE);
                } else {
                    manage.clearNotification();
                    soundPlayLayout.setVisibility(View.GONE);
                }
            }
        };
        AudioPlayerManage.getInstance(getContext()).getSelectedAudios().addOnDataChangeListener(whiteNoiseListener);
        playingStateObserver = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                soundControl.setSelected(aBoolean);
            }
        };
        // observeForever is not tied to a lifecycle, so the observer must be removed explicitly,
        // which onDestroyView does.
        AudioPlayerManage.getInstance(getContext()).getPlayingState().observeForever(playingStateObserver);

        soundControl.setOnClickListener(this::onClick);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener here lets a recreated view register a fresh one without
        // duplicates.
        AudioPlayerManage.getInstance(getContext()).getSelectedAudios().removeOnDataChangeListener(whiteNoiseListener);
        if (playingStateObserver != null) {
            AudioPlayerManage.getInstance(getContext()).getPlayingState().removeObserver(playingStateObserver);
            playingStateObserver = null;
        }
        // The null check and reset prevent a second unbind of the same connection.
        if (serviceConnection != null) {
            MainApplication.getAppContext().unbindService(serviceConnection);
            serviceConnection = null;
            serviceBound = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d(TAG, "onResume");
        // Starts the pulse animation built in initViews, then drops it so later resumes do not
        // replay it.
        if (animatorSet != null) {
            animatorSet.start();
            animatorSet = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Sets the status-bar mode when this page becomes visible, on API 21 and above.
        if (isVisibleToUser && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Common.setStatusBarMode( activity, true);
            }
        }
    }

    private void initViews(View view) {
        soundPlayLayout = view.findViewById(R.id.sound_play_layout);
        // The player bar starts hidden, and only the selection listener shows it.
        soundPlayLayout.setVisibility(View.GONE);
        countDownText = view.findViewById(R.id.count_down);
        soundControl = view.findViewById(R.id.sound_control);
        currentText = view.findViewById(R.id.current);
        pullUpLayout = view.findViewById(R.id.pull_up_layout);
        pullUpLayout.setOnClickListener(this::onClick);
        refreshLayout3 = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        dailyTaskView = view.findViewById(R.id.home_meiri_task);
        dailyTaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are sent to the login page instead of the task page.
                if (UserProfileHelper.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), DailyTaskActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // The same keyframes on both axes, played together, give a uniform pulse of 1.0 to 0.9 to
        // 1.2 to 1.0 over 2000 ms after a 1000 ms delay.
        ObjectAnimator oa = ObjectAnimator.ofFloat(dailyTaskView, "scaleX"
                , new float[]{1.0f, 0.9f, 1.2f, 1.0f});
        ObjectAnimator ob = ObjectAnimator.ofFloat(dailyTaskView, "scaleY"
                , new float[]{1.0f, 0.9f, 1.2f, 1.0f});
        animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(1000);
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new SpringScaleInterpolator(0.1f));
        animatorSet.playTogether(oa, ob);


        refreshLayout3.setHeaderHeight( 90f);
        refreshLayout3.setDragRate(0.5f);
        refreshLayout3.setEnableAutoLoadMore(false);
        refreshLayout3.setRefreshHeader( new MyHeader( getContext()));

        refreshLayout3.setOnRefreshListener(layout -> {
            Log.d(TAG, "下拉刷新");
            // The header closes after 1000 ms, independently of how long the module reloads take.
            layout.finishRefresh(1000);
            refreshHomeModes();
        });

        // The version check runs on every view creation as well as on each refresh.
        checkAppVersion();
    }


}
