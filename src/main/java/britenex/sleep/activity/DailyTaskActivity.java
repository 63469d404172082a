/*
 * Shows a daily sign-in row, a daily task list, a newcomer task list and today's points, and lets
 * the user claim points from them. initViews binds the views and wires the listeners, then calls
 * loadTaskList and loadSignList, whose responses fill the lists and the sign-in row. Claiming a
 * sign-in or a task reward posts through RestHelper.mutate, writes the returned total into the
 * cached UserProfile, animates today's points, and reloads the matching list. Tapping an
 * incomplete task maps its URL to a TaskAction and navigates away. Every TaskAction case except
 * the unmatched default finishes this activity.
 */
package britenex.sleep.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import britenex.sleep.R;
import britenex.sleep.activity.adapter.DailyTaskAdapter;
import britenex.sleep.async.RestHelper;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.bean.ReceiveDataBean;
import britenex.sleep.bean.SignInBean;
import britenex.sleep.bean.SignReceiveDataBean;
import britenex.sleep.bean.TaskBean;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.TaskHelper;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.interf.AppBarStateChangeListener;
import britenex.sleep.utils.Common;
import britenex.sleep.view.sign.SignInLayout;

import com.alibaba.fastjson.JSON;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.CollationUtils;
import com.example.common.utils.ToastyUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日任务页面 - 用户可以完成签到和任务获取积分
 */
public class DailyTaskActivity extends BaseActivity {

    // UI 组件
    private SignInLayout signInLayout;
    /**
     * Disabled and relabelled both by a successful sign-in and by loadSignList when today's entry
     * already has state 1.
     */
    private TextView signInButton;
    /**
     * Shows today's points (datePoints from the server), not the user's total, which is kept only
     * in UserProfile.
     */
    private RollingTextView pointsText;
    private SmartRefreshLayout refreshLayout;

    // 日常任务列表
    private View newTaskLayout;
    private RecyclerView taskRecyclerView;
    private DailyTaskAdapter taskAdapter;

    // 新手任务列表
    private DailyTaskAdapter newTaskAdapter;

    /**
     * 初始化所有 UI 视图
     */
    private void initViews() {
        // 初始化签到控件
        signInLayout = findViewById(R.id.daily_task_sign_in_layout);
        signInButton = findViewById(R.id.daily_task_sign_in_btn);
        // The day sent is whatever signInLayout holds, which loadSignList sets from the server's
        // curDay.
        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Map<String, Object> params = new HashMap<>();
                params.put("cur_day", signInLayout.getCurrentDay());
                RestHelper.mutate("receive_user_diary_sign_point", params, new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        SignReceiveDataBean bean = JSON.parseObject(response, SignReceiveDataBean.class);
                        UserProfile userProfile = UserProfileHelper.getInstance().getUserProfile();
                        // The total goes into the cached profile and is stored through
                        // updateUserProfile. The on-screen number is datePoints, and the toast
                        // shows curPoints, the amount gained by this claim.
                        userProfile.setTotalPoints(bean.getTotalPoints());
                        UserProfileHelper.getInstance().updateUserProfile(userProfile);
                        pointsText.setText("" + bean.getDatePoints(), true);
                        // 设为不可点击，防止重复提交
                        signInButton.setClickable(false);
                        signInButton.setText("已签到");
                        ToastyUtil.showShortToastOnMainThread(DailyTaskActivity.this,
                                String.format("完成签到，获得%s积分", bean.getCurPoints()));
                        // 签到成功后重新加载签到列表
                        loadSignList();
                    }
                });
            }
        });
        // 初始化顶部导航栏
        View titleLayout = findViewById(R.id.title_layout);
        View titleNameTv = findViewById(R.id.title_name_tv);
        newTaskLayout = findViewById(R.id.new_daily_task_ll);

        // 监听 AppBar 滚动状态，动态改变导航栏背景
        AppBarLayout appBarLayout = findViewById(R.id.mAppBarLayout);
        // Only COLLAPSED and EXPANDED change anything, so any other state keeps whatever look the
        // bar had last.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d(TAG, state.name());
                if (state == State.COLLAPSED) {
                    // 折叠时显示背景
                    titleLayout.setBackgroundColor(getResources().getColor(R.color.button_bg_color));
                    titleNameTv.setVisibility(View.VISIBLE);
                }
                if (state == State.EXPANDED) {
                    // 展开时隐藏背景
                    titleLayout.setBackgroundColor(0);
                    titleNameTv.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 返回按钮
        View findViewById = findViewById(R.id.title_back_iv);
        findViewById.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 初始化今日积分显示（支持滚动动画）
        pointsText = findViewById(R.id.today_daily_tv);
        pointsText.setAnimationDuration(2000L); // 动画时长 2 秒
        pointsText.setCharStrategy(Strategy.NormalAnimation()); // 字符动画策略
        // Only the digits are listed because the text only ever holds a number, so each digit
        // rolls through 0 to 9 toward its new value.
        pointsText.addCharOrder("0123456789"); // 支持的字符集
        pointsText.setAnimationInterpolator(new AccelerateDecelerateInterpolator()); // 加减速插值器

        // 初始化刷新控件（当前未使用）
        refreshLayout = findViewById(R.id.smartRefreshLayout);

        // 初始化日常任务列表
        taskRecyclerView = findViewById(R.id.daily_task_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        taskRecyclerView.setLayoutManager(layoutManager);
        taskRecyclerView.setNestedScrollingEnabled(false);
        taskAdapter = new DailyTaskAdapter();
        taskRecyclerView.setAdapter(taskAdapter);
        taskRecyclerView.setNestedScrollingEnabled(false);

        // 设置任务点击监听器
        DailyTaskAdapter.OnJump onJump = new DailyTaskAdapter.OnJump() {
            @Override
            public void onJump(TaskBean.TaskItemsDTO taskItemsDTO) {
                // state=0：未完成，处理跳转
                if (taskItemsDTO.getState() == 0) {
                    handleTaskAction(taskItemsDTO);
                } else if (taskItemsDTO.getState() == 1) {
                    // state=1：可领奖，调用接口领取积分
                    receiveTaskPoints(taskItemsDTO.getId());
                }
            }
        };
        taskAdapter.setOnJumpListener(onJump);

        // 初始化新手任务列表
        RecyclerView recyclerView = findViewById(R.id.new_daily_task_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        newTaskAdapter = new DailyTaskAdapter();
        recyclerView.setAdapter(newTaskAdapter);
        newTaskAdapter.setOnJumpListener(onJump);

        // 数据加载
        loadTaskList();
        loadSignList();
    }

    /**
     * 从服务器加载用户的每日任务列表
     */
    private void loadTaskList() {
        // No parameters are sent; the user comes from the token RestHelper attaches.
        RestHelper.queryWithToken("query_user_diary_task_list", new HashMap(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                // The response is parsed to a JSON object, turned back into a string and parsed
                // again into TaskBean.
                TaskBean taskBean = JSON.parseObject(JSON.parseObject(response).toString(), TaskBean.class);
                // 本地缓存未完成任务列表
                for (TaskBean.TaskItemsDTO item : taskBean.getTaskItems()) {
                    if (item.getState() == 0) {
                        TaskHelper.getInstance().addIncompleteTask(item.getId());
                    } else {
                        TaskHelper.getInstance().removeIncompleteTask(item.getId());
                    }
                }
                for (TaskBean.TaskItemsDTO item : taskBean.getTaskNews()) {
                    if (item.getState() == 0) {
                        TaskHelper.getInstance().addIncompleteTask(item.getId());
                    } else {
                        TaskHelper.getInstance().removeIncompleteTask(item.getId());
                    }
                }
                // 更新积分显示
                pointsText.setText("" + taskBean.getPoints(), true);
                // 更新日常任务列表
                taskAdapter.setTasks(taskBean.getTaskItems());
                // 处理新手任务列表，为空时隐藏
                List<TaskBean.TaskItemsDTO> taskNews = taskBean.getTaskNews();
                // When the newcomer list has items, its section is shown and its adapter
                // refreshed; otherwise the whole section is hidden.
                if (!CollationUtils.isEmpty(taskNews)) {
                    newTaskLayout.setVisibility(View.VISIBLE);
                    newTaskAdapter.setTasks(taskNews);
                    newTaskAdapter.notifyDataSetChanged();
                } else {
                    newTaskLayout.setVisibility(View.GONE);
                }
                // The daily adapter is notified only after setTasks, so it redraws with the new
                // list.
                taskAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 从服务器加载用户的签到列表
     */
    private void loadSignList() {
        RestHelper.queryWithToken("query_user_sign_list", new HashMap(), new ISuccess() {
            @Override
            public void onSuccess(String response) {
                SignInBean signInBean = JSON.parseObject(response, SignInBean.class);
                // The current day is set before init, and the sign-in button click later reads it
                // back as cur_day.
                signInLayout.setCurrentDay(signInBean.getCurDay());

                // Nothing here re-enables the button, so once today's entry shows state 1 the
                // button stays disabled while this activity lives.
                for (SignInBean.SignListDTO signListDTO : signInBean.getSignList()) {
                    // 若当日已签到，禁用签到按钮
                    if (signListDTO.getDay() == signInBean.getCurDay()
                            && signListDTO.getState() == 1) {
                        signInButton.setClickable(false);
                        signInButton.setText("已签到");
                    }
                }
                signInLayout.init(signInBean);
            }
        });
    }

    /**
     * 领取任务积分
     * @param id 任务 ID
     */
    private void receiveTaskPoints(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        // 根据任务 ID 选择不同的 API
        // 1）id >= 9 且 id != 13：新手任务，调用 receive_user_news_task_point
        // 2）其他任务：调用 receive_user_diary_task_point
        RestHelper.mutate((id >= 9 && id != 13) ? "receive_user_news_task_point" : "receive_user_diary_task_point", params, new ISuccess() {
            @Override
            public void onSuccess(String response) {
                ReceiveDataBean bean = JSON.parseObject(response, ReceiveDataBean.class);
                UserProfile userProfile = UserProfileHelper.getInstance().getUserProfile();
                userProfile.setTotalPoints(bean.getTotalPoints());
                UserProfileHelper.getInstance().updateUserProfile(userProfile);
                // 更新积分显示
                pointsText.setText("" + bean.getDatePoints(), true);
                ToastyUtil.showShortToastOnMainThread(DailyTaskActivity.this,
                        String.format("任务已完成，获得%s积分", bean.getCurPoints()));
                // 任务完成后重新加载列表
                loadTaskList();
            }
        });
    }

    /**
     * setContentView has to run before initViews, because initViews looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_task);
        initViews();
        setTitle("每日任务");
    }

    /**
     * 根据任务 URL 执行相应的导航操作
     * @param taskItemsDTO 任务信息
     */
    private void handleTaskAction(TaskBean.TaskItemsDTO taskItemsDTO) {
        // 从 URL 确定要执行的任务操作
        TaskAction action = TaskAction.fromUrl(taskItemsDTO.getUrl());
        // 未知的任务 URL 不做处理
        if (action == null) {
            return;
        }

        // 根据任务类型执行相应的导航
        switch (action) {
            case InviteFriends:
                // 跳转到邀请好友页面
                Intent intent7 = new Intent(this, InviteFriendsActivity.class);
                startActivity(intent7);
                finish();
                break;
            case AppStore:
                // 跳转到应用商店进行评分
                openMarket(this);
                // Task 7 is marked done as soon as the store intent is fired, whether or not the
                // store actually opened.
                TaskHelper.markTaskDone(7);
                finish();
                break;
            case UNITY:
                // 启动 Unity
                Common.startUnityGame(this, false, "2");
                finish();
                break;
            case Feedback:
                // 跳转到建议与反馈页面
                Intent intent5 = new Intent(this, SuggestFeedbackActivity.class);
                startActivity(intent5);
                finish();
                break;
            case Mediation:
                // 跳转到快速入睡课程列表
                Intent intent = new Intent(this, CheckMoreAudioShowActivity.class);
                // Both audio tasks open the same activity and differ only in the title and the tab
                // id, 0 or 1.
                intent.putExtra(AppStr.titleNameKey, getResources().getString(R.string.fast_asleep_course));
                intent.putExtra(AppStr.tabIdKey, 0);
                startActivity(intent);
                finish();
                break;
            case Music:
                // 跳转到放松音乐列表
                Intent intent2 = new Intent(this, CheckMoreAudioShowActivity.class);
                intent2.putExtra(AppStr.titleNameKey, getResources().getString(R.string.relax_music));
                intent2.putExtra(AppStr.tabIdKey, 1);
                startActivity(intent2);
                finish();
                break;
            case Home:
                // 发送控制广播（类型 2）
                Intent intent3 = new Intent();
                // The intent names no component, so any receiver registered for this action gets
                // it, with the type extra telling the two tasks apart.
                intent3.setAction("android.SoundTotal.control");
                intent3.putExtra(AppStr.typeKey, 2);
                sendBroadcast(intent3);
                finish();
                break;
            case AI:
                // 发送控制广播（类型 1）
                Intent intent1 = new Intent();
                intent1.setAction("android.SoundTotal.control");
                intent1.putExtra(AppStr.typeKey, 1);
                sendBroadcast(intent1);
                finish();
                break;
            case EditUserInfo:
                // 跳转到用户信息编辑页面
                Intent intent4 = new Intent(this, UserDetailShowActivity.class);
                startActivity(intent4);
                finish();
                break;
            case OneQuestion:
                // 跳转到 H5 每日问题页面
                Intent intent6 = new Intent(this, H5ImmersionHtml.class);
                // For example, "/sleep/ssmian/diary_ques" becomes "sleep/ssmian/diary_ques", which
                // is then appended to getNativeApiHost().
                String path = taskItemsDTO.getUrl();
                // 去掉开头的 "/"
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                intent6.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + path);
                startActivity(intent6);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 在应用商店中打开应用（评分功能）
     * @param context 上下文
     */
    public static void openMarket(Context context) {
        // Needs an installed app that handles market: URIs; otherwise nothing is opened.
        // The id is this app's own package name.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Without a matching handler, startActivity throws this exception, which is logged
            // instead of crashing the page.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("DailyTaskActivity", "No app to handle market uri", e);
        }
    }

    /**
     * 枚举表示不同的任务操作/目标页面
     * 每个操作对应后端 API 返回的 task item 的 URL 字段
     */
    public enum TaskAction {
        AI("Ai"),                    // 发送控制广播（类型 1）
        UNITY("Unity"),              // 启动 Unity
        Mediation("Mediation"),      // 跳转到快速入睡课程
        Music("Music"),              // 跳转到放松音乐
        Home("Home"),                // 发送控制广播（类型 2）
        InviteFriends("InviteFriends"),  // 跳转到邀请好友页面
        AppStore("AppStore"),        // 在应用商店进行评分
        Feedback("Feedback"),        // 跳转到建议与反馈页面
        EditUserInfo("EditUserInfo"),  // 跳转到编辑用户信息页面
        OneQuestion("/sleep/ssmian/diary_ques");  // 跳转到每日问题页面

        private String url;

        TaskAction(String url) {
            this.url = url;
        }

        /**
         * Scans the values in declaration order and returns the first one whose url equals the
         * argument. The argument must be non-null, since equals is called on it.
         */
        public static TaskAction fromUrl(String url) {
            for (TaskAction action : TaskAction.values()) {
                if (url.equals(action.url)) {
                    return action;
                }
            }
            return null;
        }
    }
}
