/*
 * Builds the user centre screen: profile header, points, badges, and links to settings, feedback,
 * tasks, reports and WeChat entries. Login state from UserProfileHelper drives most of it.
 * refreshUserInfo switches the header and the open/report entries between the logged-out and
 * logged-in layouts, and it runs when the view is built, on resume and when the tab becomes
 * visible. fetchTotalReplies gets the unread reply count and posts it as an Integer on EventBus,
 * and updateSuggestNum receives it on the main thread to show or hide the feedback badge. The
 * fragment registers with EventBus when its view is created and unregisters in onDestroy.
 */
package britenex.sleep.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import britenex.sleep.base.BaseFragment;
import britenex.sleep.R;
import britenex.sleep.activity.DailyTaskActivity;
import britenex.sleep.activity.H5HtmlShowActivity;
import britenex.sleep.activity.H5ImmersionHtml;
import britenex.sleep.activity.IntegralRankActivity;
import britenex.sleep.activity.InviteFriendsActivity;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.activity.RemindActivity;
import britenex.sleep.activity.SetActivity;
import britenex.sleep.activity.SuggestFeedbackActivity;
import britenex.sleep.activity.UserDetailShowActivity;
import britenex.sleep.async.RestHelper;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.dialog.UserCenterWarnDialog;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.NightModeHelper;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;

import com.bumptech.glide.Glide;
import com.example.common.LogUtils;
import com.example.common.networking.callback.ISuccess;
import com.example.common.utils.CommonUtils;
import com.example.common.utils.ToastyUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserCenter extends BaseFragment {
    private static final String TAG = "UserCenter";
    TextView nameText;
    ImageView avatarImage;
    ConstraintLayout loginLayout;
    RelativeLayout remindingLayout;
    RelativeLayout helpLayout;
    RelativeLayout settingLayout;
    RelativeLayout homeLayout;
    RelativeLayout inviteLayout;
    RelativeLayout dailyLayout;
    LinearLayout moduleLayout;
    TextView remindingText;
    TextView helpText;
    TextView settingText;
    TextView homeText;
    private IWXAPI wxApi;
    ImageView dynamicImage;
    ImageView helpImage;
    ImageView settingImage;
    ImageView homeImage;
    ImageView remindingMoreImage;
    ImageView feedbackMoreImage;
    ImageView settingMoreImage;
    ImageView homeMoreImage;
    ImageView backgroundImage;
    ImageView introduceImage;
    ConstraintLayout appTitleLayout;
    TextView titleNameText;
    TextView titleText;
    TextView msgNumText;
    TextView feedbackNumText;
    NestedScrollView scrollView;
    /**
     * Stays 0 within this class, so initViews always starts the message badge hidden.
     */
    int msgCount = 0;
    /**
     * Holds the last reply count received from EventBus. The feedback screen receives it as
     * "suggest_num_key".
     */
    int suggestNum = 0;
    private ImageView levelImage;
    private TextView integralText;

    /**
     * Shown when the user is logged out, or logged in with an isAccess other than 1.
     * totalReportView is shown in exactly the opposite cases.
     */
    private View openAiView;
    private View totalReportView;

    /**
     * Posts 0 at once when logged out. When logged in, it posts the server's count only from the
     * success callback, so the badge is left unchanged otherwise. The response must be a plain
     * decimal integer, because Integer.parseInt throws on anything else.
     */
    private void fetchTotalReplies() {
        if (!UserProfileHelper.isLoggedIn()) {
            EventBus.getDefault().post(0);
            return;
        }

        RestHelper.queryWithToken("query_user_total_replys",
                new HashMap<String, Object>(), new ISuccess() {
                    @Override
                    public void onSuccess(String response) {
                        LogUtils.log(TAG, "response" + response);
                        int num = Integer.parseInt(response);
                        EventBus.getDefault().post(num);
                    }
                });
    }

    /**
     * When logged out, the header becomes a login prompt with the default avatar, the level icon
     * is hidden and the points label carries no number. When logged in with a cached profile, it
     * shows the name, points, level icon and avatar. When logged in but the profile is null, it
     * only writes a log line, and the views keep whatever they showed before.
     */
    private void refreshUserInfo() {
        if (!UserProfileHelper.isLoggedIn()) {
            Log.d("login", "onResumefalse");
            // isAdded guards only getResources, which needs an attached fragment. The view updates
            // below run either way.
            if (isAdded()) {
                nameText.setText(getResources().getString(R.string.register_login));
            }

            levelImage.setVisibility(View.GONE);
            openAiView.setVisibility(View.VISIBLE);
            totalReportView.setVisibility(View.GONE);
            ImageLoadUtils.displayResourceCircleImage(getActivity(), R.mipmap.default_image, avatarImage);

            integralText.setText("我的积分");
        } else {

            UserProfile userProfile = UserProfileHelper.getInstance().getUserProfile();
            if (userProfile != null) {
                Log.d("login", "227 Nick_name is " + userProfile.getNickName());
                Log.d("login", "228 Face_img is " + userProfile.getFaceImg());
                nameText.setText(userProfile.getNickName());
                integralText.setText("我的积分：" + userProfile.getTotalPoints());
                levelImage.setVisibility(View.VISIBLE);
                // Only isAccess == 1 swaps the open entry for the total report entry. A value of
                // 0, or any other value, keeps the open entry.
                if (userProfile.getIsAccess() == 1) {
                    openAiView.setVisibility(View.GONE);
                    totalReportView.setVisibility(View.VISIBLE);
                } else {
                    openAiView.setVisibility(View.VISIBLE);
                    totalReportView.setVisibility(View.GONE);
                }

                // 等级图片
                Glide.with(this).load(userProfile.getLevelImg()).into(levelImage);
                ImageLoadUtils.displayCircleImage(getActivity(), userProfile.getFaceImg(), avatarImage);
            } else {
                Log.d("login", "230 UserData is " + userProfile);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to the UMeng share SDK, so its share and authorisation callbacks
        // can complete.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user, null);
        initViews(view);
        // The isRegistered check avoids a second register call, which EventBus rejects with an
        // exception. That call would otherwise happen when the view is recreated, since the
        // registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Runs after registration so that the immediate post of 0 for a logged-out user reaches
        // updateSuggestNum.
        fetchTotalReplies();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every return to this screen, so changes made on the login, profile or
        // feedback screens show up without rebuilding the view.
        refreshUserInfo();
        fetchTotalReplies();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs when this page becomes the visible tab. On API 21 and above it switches the status
        // bar style, and in every case it then refreshes the user block.
        if (isVisibleToUser) {
            if (Build.VERSION.SDK_INT >= 21) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    Common.setStatusBarMode(activity, true);
                }
            }
            refreshUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSuggestNum(Integer suggestUn) {
        suggestNum = suggestUn;
        if (suggestNum != 0) {
            feedbackNumText.setVisibility(View.VISIBLE);
            feedbackNumText.setText("" + suggestNum);
        } else {
            feedbackNumText.setVisibility(View.GONE);
        }
    }

    public void initViews(View view) {
        nameText = (TextView) view.findViewById(R.id.Name);
        levelImage = (ImageView) view.findViewById(R.id.user_center_level_iv);
        avatarImage = (ImageView) view.findViewById(R.id.nav_userPhoto);
        loginLayout = (ConstraintLayout) view.findViewById(R.id.login_layout);
        // 干预
        introduceImage = (ImageView) view.findViewById(R.id.introduce);
        // Loads the intervention cover into introduceImage with a corner radius of 12 as soon as
        // the view is found.
        ImageLoadUtils.displayRoundImage(getContext()
                , "https://img.example/sleep_ssmain/cbti_cover.png"
                , introduceImage
                , 12);
        remindingLayout = (RelativeLayout) view.findViewById(R.id.reminding_layout);
        helpLayout = (RelativeLayout) view.findViewById(R.id.help_layout);
        settingLayout = (RelativeLayout) view.findViewById(R.id.setting_layout);
        homeLayout = (RelativeLayout) view.findViewById(R.id.home_layout);
        dailyLayout = (RelativeLayout) view.findViewById(R.id.daily_layout);
        moduleLayout = (LinearLayout) view.findViewById(R.id.module3);
        homeText = (TextView) view.findViewById(R.id.home_text);
        remindingText =
                (TextView) view.findViewById(R.id.reminding_text);
        helpText = (TextView) view.findViewById(R.id.help_text);
        settingText = (TextView) view.findViewById(R.id.set_text);
        remindingMoreImage = (ImageView) view.findViewById(R.id.reminding_more);
        feedbackMoreImage = (ImageView) view.findViewById(R.id.feedback_more);
        settingMoreImage = (ImageView) view.findViewById(R.id.set_more);
        homeMoreImage = (ImageView) view.findViewById(R.id.home_more);
        homeImage = (ImageView) view.findViewById(R.id.home_img);
        dynamicImage = (ImageView) view.findViewById(R.id.dynamic_img);
        helpImage = (ImageView) view.findViewById(R.id.help_img);
        settingImage = (ImageView) view.findViewById(R.id.set_img);
        backgroundImage = (ImageView) view.findViewById(R.id.backGround);
        msgNumText = (TextView) view.findViewById(R.id.msg_num);
        feedbackNumText = (TextView) view.findViewById(R.id.feedback_num);
        inviteLayout = (RelativeLayout) view.findViewById(R.id.invite_layout);
        titleNameText = (TextView) view.findViewById(R.id.title_name);
        titleText = (TextView) view.findViewById(R.id.title);
        appTitleLayout = (ConstraintLayout) view.findViewById(R.id.app_title_layout);
        appTitleLayout.bringToFront();
        titleText.bringToFront();
        scrollView = (NestedScrollView) view.findViewById(R.id.nestedScrollView);
        // Both badges start INVISIBLE rather than GONE, so they keep their space until
        // updateSuggestNum switches the feedback badge to GONE or VISIBLE.
        if (msgCount == 0) {
            msgNumText.setVisibility(View.INVISIBLE);
        }
        if (suggestNum == 0) {
            feedbackNumText.setVisibility(View.INVISIBLE);
        }
        // In night mode the header background is swapped for its night image; otherwise the
        // layout's own image stays.
        if (NightModeHelper.isNightModeActive()) {
            backgroundImage.setImageResource(R.mipmap.bg_person_normal_night);
        }
        // Tapping the message badge only hides it, and msgCount is left unchanged.
        msgNumText.setOnClickListener(v -> msgNumText.setVisibility(View.INVISIBLE));
        remindingLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RemindActivity.class);
            startActivity(intent);
        });
        helpLayout.setOnClickListener(v -> {
            // Logged-in users open feedback along with the cached reply count. Logged-out users go
            // to login with typeKey 1, the same way the profile header sends them.
            if (UserProfileHelper.isLoggedIn()) {
                Intent intent = new Intent(getContext(), SuggestFeedbackActivity.class);
                intent.putExtra("suggest_num_key", suggestNum);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra(AppStr.typeKey, 1);
                startActivity(intent);
            }
        });
        settingLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), SetActivity.class);
            startActivity(intent);
        });
        loginLayout.setOnClickListener(v -> {
            if (UserProfileHelper.isLoggedIn()) {


                Intent intent = new Intent(getActivity(), UserDetailShowActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra(AppStr.typeKey, 1);
                startActivity(intent);
            }

        });
        //create Exception
        dailyLayout.setOnClickListener(v -> {
            CrashReport.testJavaCrash();
        });

        View everyDayTaskView = view.findViewById(R.id.user_everyday_task_ll);
        if (NightModeHelper.isNightModeActive()) {
            everyDayTaskView
                    .setBackgroundResource(R.mipmap.btn_person_meirirenwu_night);
        }
        everyDayTaskView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the feedback and profile entries, the task and points entries open login
                // without a typeKey extra.
                if (UserProfileHelper.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), DailyTaskActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        integralText = (TextView) view.findViewById(R.id.user_mine_integral);
        View integralView = view.findViewById(R.id.user_mine_integral_ll);
        if (NightModeHelper.isNightModeActive()) {
            integralView
                    .setBackgroundResource(R.mipmap.btn_person_wodejifen_night);
        }
        integralView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserProfileHelper.isLoggedIn()) {
                    Intent intent = new Intent(getContext(), IntegralRankActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });


        homeLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), H5HtmlShowActivity.class);
            intent.putExtra(AppStr.titleNameKey, getString(R.string.about));
            // The about page address is the native API host plus a fixed path, and its title comes
            // from the about string resource.
            intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "sleep/user/about");
            startActivity(intent);
        });

        inviteLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), InviteFriendsActivity.class);
            startActivity(intent);
        });

        // 干预
        introduceImage.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), H5ImmersionHtml.class);
            intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "sleep/ssmian/cbti");
            startActivity(intent);
        });

        // Any downward scroll (scrollY greater than oldScrollY) shows the compact title on a solid
        // bar, and only reaching the very top restores the large title on a transparent bar.
        // Scrolling up without reaching 0 leaves the bar as it was: going from 0 to 40 shows the
        // bar, 40 to 10 keeps it, and 10 to 0 hides it.
        scrollView
                .setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    if (scrollY > oldScrollY) {
                        titleNameText.setVisibility(View.VISIBLE);
                        titleText.setVisibility(View.INVISIBLE);
                        // getResources needs the fragment attached, so once it is detached the
                        // colour change is skipped while the visibility changes above still run.
                        if (isAdded()) {
                            appTitleLayout.setBackgroundColor(getResources().getColor(R.color.user_center_title_color_bg));
                        }

                    }
                    if (scrollY == 0) {
                        titleNameText.setVisibility(View.INVISIBLE);
                        titleText.setVisibility(View.VISIBLE);
                        if (isAdded()) {
                            appTitleLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                        }
                    }
                });

        // One WeChat API instance serves the three WeChat entries below, and each of them first
        // checks that WeChat is installed.
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");

        view.findViewById(R.id.follow_applet_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UMengEventBuilder()
                        .setEventId("User_Info")
                        .addData("name", "关注小程序")
                        .report();

                // With WeChat installed, a dialog that back and outside touches cannot dismiss
                // asks for confirmation before the mini program opens. Without WeChat, only a
                // toast is shown. The analytics event above is reported in both cases.
                if (wxApi.isWXAppInstalled()) {
                    UserCenterWarnDialog warnDialog = new UserCenterWarnDialog(getContext());
                    warnDialog.setCancelable(false);
                    warnDialog.setIconVisible(false);
                    warnDialog.setConfirmText("立即前往");
                    warnDialog.setContent("即将前往示例应用微信小程序");
                    warnDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            // 填小程序原始id
                            req.userName = "YOUR_MINI_PROGRAM_ID";
                            req.miniprogramType = 0;
                            // The dialog is dismissed straight after the request is sent, whatever
                            // the request's outcome.
                            wxApi.sendReq(req);
                            warnDialog.dismiss();
                        }
                    });
                    warnDialog.show();

                } else {
                    //未安装
                    ToastyUtil.showShortToastOnMainThread(getContext(), "请先安装微信");
                }
            }
        });

        view.findViewById(R.id.add_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UMengEventBuilder()
                        .setEventId("User_Info")
                        .addData("name", "添加微信")
                        .report();

                if (wxApi.isWXAppInstalled()) {
                    // The account name is copied before the dialog opens, so the user can paste it
                    // into WeChat's search once openWXApp brings WeChat up.
                    CommonUtils.copyToClipboard("demowechat");
                    UserCenterWarnDialog warnDialog = new UserCenterWarnDialog(getContext());
                    warnDialog.setCancelable(false);
                    warnDialog.setIconVisible(true);
                    warnDialog.setConfirmText("立即前往");
                    warnDialog.setContent("请前往微信粘贴搜索");
                    warnDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wxApi.openWXApp();
                            warnDialog.dismiss();
                        }
                    });
                    warnDialog.show();
                } else {
                    //未安装
                    ToastyUtil.showShortToastOnMainThread(getContext(), "请先安装微信");
                }
            }
        });

        view.findViewById(R.id.official_account_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new UMengEventBuilder()
                        .setEventId("User_Info")
                        .addData("name", "关注公众号")
                        .report();

                if (wxApi.isWXAppInstalled()) {
                    // Follows the same flow as the add-WeChat entry, but copies the official
                    // account name instead.
                    CommonUtils.copyToClipboard("demo-official");
                    UserCenterWarnDialog warnDialog = new UserCenterWarnDialog(getContext());
                    warnDialog.setCancelable(false);
                    warnDialog.setIconVisible(true);
                    warnDialog.setConfirmText("立即前往");
                    warnDialog.setContent("请前往微信粘贴搜索");
                    warnDialog.setConfirmListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wxApi.openWXApp();
                            warnDialog.dismiss();
                        }
                    });
                    warnDialog.show();
                } else {
                    //未安装
                    ToastyUtil.showShortToastOnMainThread(getContext(), "请先安装微信");
                }
            }
        });

        // 我的报告
        view.findViewById(R.id.user_center_report_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), H5ImmersionHtml.class);
                // Both report entries open the immersive web page at a path and query appended to
                // the native API host.
                intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "sleep/ssmian/sleep_diary?step=10");
                startActivity(intent);
            }
        });

        // 测试
        view.findViewById(R.id.user_center_test_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), H5ImmersionHtml.class);
                intent.putExtra(AppStr.pathKey, ServerUrl.getNativeApiHost() + "sleep/ssmian/history_report?type_id=101&step=10");
                startActivity(intent);
            }
        });

        // 用户未开通时的开通入口
        openAiView = view.findViewById(R.id.open_ai_ll);
        // A tap sends a broadcast with typeKey 1 and leaves the rest to whichever receiver listens
        // for that action. getActivity() must still return the host activity when the tap arrives.
        openAiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent();
                mIntent.setAction("android.SoundTotal.control");
                mIntent.putExtra(AppStr.typeKey, 1);
                getActivity().sendBroadcast(mIntent);
            }
        });

        // 用户开通成功后的报告
        totalReportView = view.findViewById(R.id.user_center_total_report_ll);

        // refreshUserInfo writes to integralText, openAiView and totalReportView, which are all
        // assigned in this method, so this call has to stay after all three exist.
        refreshUserInfo();
    }


}
