/*
 * Shows the user-center tab: it inflates the page, makes the status bar transparent so content
 * draws behind it, binds the views and wires click handlers that open the reminder, feedback,
 * settings, profile, about, invite and introduction screens. The feedback and profile entries open
 * WXEntryActivity with login type 1 instead when UserInfo.isLogin() is false at click time. The
 * name and avatar are filled by refreshUserInfo, once at the end of bindViews and again 500 ms
 * after each onResume through a Handler, and onPause cancels a pending run. A scroll listener
 * switches the header between a transparent large title and a solid bar with a small title.
 */
package britenex.sleep.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.InviteFriends;
import britenex.sleep.activity.RemindActivity;
import britenex.sleep.activity.SetActivity;
import britenex.sleep.activity.SuggestFeedbackActivity;
import britenex.sleep.activity.UserDetailShowActivity;
import britenex.sleep.activity.WebViewActivity;
import britenex.sleep.activity.WebViewActivity3;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.config.AppStr;
import britenex.sleep.db.UserDao;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.wxapi.WXEntryActivity;

import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMShareAPI;

public class UserCenter3 extends Fragment {


    TextView nickName;//用户名

    ImageView userPhoto;

    ConstraintLayout loginLayout;//用户详情布局

    RelativeLayout remindingLayout;//消息提醒布局(铃铛)

    RelativeLayout helpLayout;//帮助与反馈布局

    RelativeLayout settingLayout;//设置布局

    RelativeLayout homeLayout;//关于布局

    RelativeLayout dailyLayout;

    RelativeLayout inviteLayout;//邀请好友布局

    LinearLayout module3Layout;

    TextView remindingText;

    TextView helpText;

    TextView setText;

    TextView homeText;

    ImageView homeImg;

    ImageView dynamicImg;

    ImageView helpImg;

    ImageView setImg;

    ImageView setMoreImg;

    ImageView feedbackMoreImg;

    ImageView remindingMoreImg;//铃铛布局的更多图标

    ImageView homeMoreImg;//关于布局的更多图标

    ImageView introduceImg;//介绍页入口

    ImageView backGroundImg;

    TextView msgNum;

    TextView feedbackNum;

    TextView titleName;

    TextView title;

    ConstraintLayout appTitleLayout;

    NestedScrollView nestedScrollView;

    /**
     * Badge flags read only in bindViews: when a flag is 0, the matching count view starts
     * INVISIBLE, so it keeps its space in the layout.
     */
    int msgNumState = 0;

    int feedbackNumState = 0;

    UserDao userDao;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                // Inflating with a null parent means the root's layout_ attributes from XML are
                // not resolved against a parent, and the container argument goes unused.
                View viewInflater = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_user5, null);
                // Changes the host activity's window, so it relies on getActivity() being
                // non-null, which holds while onCreateView runs.
                setupStatusBar();

                bindViews(viewInflater);

                return viewInflater;
    }

    public void setupStatusBar() {
        // setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from API 21, so on
        // older systems the window is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();

            //取消状态栏和导航栏透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            //添加Flag把状态栏设为可绘制模式
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // LAYOUT_FULLSCREEN above lets the content extend under the status bar, and this flag
            // lets the window paint the bar background, without which setStatusBarColor has no
            // effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色
            window.setStatusBarColor(Color.TRANSPARENT);

        }
    }

    /**
     * Must run on the freshly inflated view. It also creates userDao at its end, which every later
     * refreshUserInfo call, including the delayed one from onResume, reads through.
     */
    public void bindViews(View view){
        nickName = view.findViewById(R.id.Name);
        userPhoto = view.findViewById(R.id.nav_userPhoto);
        loginLayout = view.findViewById(R.id.login_layout);
        introduceImg = view.findViewById(R.id.introduce);
        remindingLayout = view.findViewById(R.id.reminding_layout);
        helpLayout = view.findViewById(R.id.help_layout);
        settingLayout = view.findViewById(R.id.setting_layout);
        homeLayout = view.findViewById(R.id.home_layout);
        dailyLayout = view.findViewById(R.id.daily_layout);
        module3Layout = view.findViewById(R.id.module3);
        homeText = view.findViewById(R.id.home_text);
        remindingText = view.findViewById(R.id.reminding_text);
        helpText = view.findViewById(R.id.help_text);
        setText = view.findViewById(R.id.set_text);
        remindingMoreImg = view.findViewById(R.id.reminding_more);
        feedbackMoreImg = view.findViewById(R.id.feedback_more);
        setMoreImg = view.findViewById(R.id.set_more);
        homeMoreImg = view.findViewById(R.id.home_more);
        homeImg = view.findViewById(R.id.home_img);
        dynamicImg = view.findViewById(R.id.dynamic_img);
        helpImg = view.findViewById(R.id.help_img);
        setImg = view.findViewById(R.id.set_img);
        backGroundImg = view.findViewById(R.id.backGround);
        msgNum = view.findViewById(R.id.msg_num);
        feedbackNum = view.findViewById(R.id.feedback_num);
        inviteLayout = view.findViewById(R.id.invite_layout);
        titleName = view.findViewById(R.id.title_name);
        title = view.findViewById(R.id.title);
        appTitleLayout = view.findViewById(R.id.app_title_layout);
        // Raises the header above its siblings so that scrolled content passes beneath it instead
        // of covering it, which matters because the content starts under the transparent bar.
        appTitleLayout.bringToFront();
        title.bringToFront();
        nestedScrollView = view.findViewById(R.id.nestedScrollView);

        if (msgNumState == 0){
            msgNum.setVisibility(View.INVISIBLE);
        }

        if  (feedbackNumState == 0){
            feedbackNum.setVisibility(View.INVISIBLE);
        }

        // A tap only hides the badge and leaves msgNumState unchanged, so the next bind again
        // decides visibility from the state field.
        msgNum.setOnClickListener(v -> {
            msgNum.setVisibility(View.INVISIBLE);
        });

        feedbackNum.setOnClickListener(v -> {
            feedbackNum.setVisibility(View.INVISIBLE);
        });

        initBadges();

        //跳往提醒页面
        remindingLayout.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), RemindActivity.class);
            startActivity(intent);
        });

        //跳往帮助与反馈页面
        helpLayout.setOnClickListener(v -> {
            // Login is checked on each click rather than at bind time, so logging in after the
            // page is built takes effect without rebinding.
            if (UserInfo.isLogin()){
                startActivity(new Intent(getContext(), SuggestFeedbackActivity.class));
            }else{
                Intent intent = new Intent(getContext(), WXEntryActivity.class);
                intent.putExtra(AppStr.LOGIN_TYPE, 1);
                startActivity(intent);
            }
        });

        //跳往设置页面
        settingLayout.setOnClickListener(v -> startActivity(new Intent(getContext(), SetActivity.class)));

        //触发测试崩溃
        dailyLayout.setOnClickListener(v -> CrashReport.testJavaCrash());

        //跳往用户个人详情
        loginLayout.setOnClickListener(v -> {
            if(UserInfo.isLogin()){
                startActivity(new Intent(getActivity(), UserDetailShowActivity.class));
            }else{
                Intent intent = new Intent(getContext(), WXEntryActivity.class);
                intent.putExtra(AppStr.LOGIN_TYPE, 1);
                startActivity(intent);

            }

        });

        //跳往关于页面
        homeLayout.setOnClickListener(v -> startActivity(new Intent(getContext(), WebViewActivity.class)
                .putExtra("title_name",getString(R.string.about))
                .putExtra(AppStr.pathKey,"https://www.sleep-app.example/sleep/user/about")));

        //邀请好友
        inviteLayout.setOnClickListener(v -> startActivity(new Intent(getContext(), InviteFriends.class)));

        // The introduction screen receives three extras: a title, the page path and an audio URL.
        introduceImg.setOnClickListener(v -> startActivity(new Intent(getContext(), WebViewActivity3.class).putExtra(AppStr.titleNameKey, getString(R.string.introduce_title)).putExtra(AppStr.pathKey,
                "https://www.sleep-app.example/sleep/ssmian/cbti").putExtra(AppStr.AUDIO_URL, "https://img2.media-host.example/sleep_ssmain/audio/sleep_ssmian.mp4")));
        //NestedScrollView滚动监听
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Any downward scroll shows the solid bar with titleName. Scrolling back up does
                // not undo this: only reaching scrollY 0 restores the transparent main_color_00
                // header and the large title. For example, a scroll from 0 to 120 shows the bar,
                // 120 to 40 leaves it, and 40 to 0 restores the header.
                if (scrollY > oldScrollY) {
                    titleName.setVisibility(View.VISIBLE);
                    appTitleLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
                    title.setVisibility(View.INVISIBLE);
                }
                if (scrollY == 0){
                    titleName.setVisibility(View.INVISIBLE);
                    title.setVisibility(View.VISIBLE);
                    appTitleLayout.setBackgroundColor(getResources().getColor(R.color.main_color_00));
                }
            }
        });

        // Created here because it needs a Context, which getContext() supplies once the fragment
        // is attached. It must come before refreshUserInfo on the next line, which calls
        // userDao.getProfile().
        userDao = new UserDao(getContext());

        refreshUserInfo();
    }

    private void initBadges(){

    }


    /**
     * The no-argument Handler is tied to the Looper of the thread constructing the fragment; r
     * updates views, so that must be the main thread.
     */
    private final Handler handler = new Handler();
    private final Runnable r = () -> {
        refreshUserInfo();
    };

    @Override
    public void onResume() {
        super.onResume();
        // onPause removes r, so repeated resume and pause cycles leave at most one refresh
        // pending.
        handler.postDelayed(r, 500);//500毫秒以后

    }

    @Override
    public void onPause() {
        // Cancelling before super.onPause keeps a pending refresh from touching views after the
        // fragment has paused.
        handler.removeCallbacks(r);
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results to UMShareAPI so that share and login flows started from this fragment's
        // activity receive their outcome.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Three cases. When logged in, the name and avatar come from MainApplication.userProfile and
     * the profile read from userDao is ignored. When not logged in but a stored profile exists, it
     * is copied into MainApplication first and then shown. Otherwise the page shows the
     * register/login text and the default image.
     */
    private void refreshUserInfo(){
        UserProfile userProfile = userDao.getProfile();
        if(UserInfo.isLogin()){
            Log.d("login", "onResume" + "true");
            nickName.setText(MainApplication.userProfile.getNickName());
            ImageLoadUtils.displayImage(getActivity(),userPhoto, MainApplication.userProfile.getFaceImg());
        }else{
            if(userProfile != null){
                MainApplication.setUserProfile(userProfile);
                nickName.setText(MainApplication.userProfile.getNickName());
                ImageLoadUtils.displayImage(getActivity(),userPhoto, MainApplication.userProfile.getFaceImg());
            }else{
                Log.d("login", "onResume" + "false");
                nickName.setText(getResources().getString(R.string.register_login));
                userPhoto.setImageResource(R.mipmap.default_image);
            }
        }
    }

}
