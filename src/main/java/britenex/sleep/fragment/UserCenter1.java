/*
 * Shows the user profile screen: a header with avatar and name inside a collapsing app bar, plus a
 * one-page pager that holds userShowFragment. onCreateView makes the status bar transparent and
 * lays the content under it. initView then binds the views, wires the login tap and the title
 * switch on the app bar, and fills the header once. Each resume schedules another header refresh
 * 500 ms later on the main thread, and each pause cancels it. The header takes the login state
 * from UserInfo and the profile held by MainApplication, falling back to the profile stored
 * through UserDao.
 */
package britenex.sleep.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.UserDetailShowActivity;
import britenex.sleep.common.ImageLoadUtils;
import britenex.sleep.db.UserDao;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.interf.AppBarStateChangeListener;
import britenex.sleep.wxapi.WXEntryActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.umeng.socialize.UMShareAPI;

public class UserCenter1 extends Fragment {
    ConstraintLayout contentLayout,loginLayout;
    AppBarLayout appBarLayout;
    TextView titleNameView,titleBigView,nameView;
    ImageView avatarView;
    ViewPager viewPager;
    UserDao userDao;
    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Held in one field so that removeCallbacks in onPause receives the same Runnable object that
     * onResume posted; a Runnable created on each call would not match it.
     */
    private final Runnable refreshRunnable = this::refreshUserInfo;

    /**
     * Chooses one of three header states. When logged in, it shows the profile held by
     * MainApplication. When not logged in but a profile is stored, it restores that profile and
     * shows it. Otherwise it shows the login prompt with the default image.
     */
    private void refreshUserInfo(){
        UserProfile userProfile=userDao.getProfile();
        if(UserInfo.isLogin()){
            Log.d("login","onResume"+"true");
            nameView.setText(MainApplication.userProfile.getNickName());
            ImageLoadUtils.displayImage(getActivity(),avatarView, MainApplication.userProfile.getFaceImg());
        }
        else if(userProfile!=null){
            // Copies the stored profile into MainApplication so the next two lines, which read
            // MainApplication.userProfile, show it.
            MainApplication.setUserProfile(userProfile);
            nameView.setText(MainApplication.userProfile.getNickName());
            ImageLoadUtils.displayImage(getActivity(),avatarView, MainApplication.userProfile.getFaceImg());
        }
        else {
            Log.d("login","onResume"+"false");
            nameView.setText(getResources().getString(R.string.register_login));
            avatarView.setImageResource(R.mipmap.default_image);
        }
    }

    public void initView(View rootView){
       nameView=rootView.findViewById(R.id.Name);
        avatarView=rootView.findViewById(R.id.nav_userPhoto);
        loginLayout=rootView.findViewById(R.id.login_layout);
         appBarLayout=rootView.findViewById(R.id.mAppBarLayout);
        titleNameView=rootView.findViewById(R.id.title_name);
        titleBigView=rootView.findViewById(R.id.title_big);
        contentLayout=rootView.findViewById(R.id.constraintLayout);
        viewPager=rootView.findViewById(R.id.viewPager);
        // Logged-in users open UserDetailShowActivity, and everyone else goes to WXEntryActivity.
        loginLayout.setOnClickListener(view ->{
            if(UserInfo.isLogin()){
                startActivity(new Intent(getActivity(), UserDetailShowActivity.class));
            }
            else {
                startActivity(new Intent(getContext(), WXEntryActivity.class));
            }
        });
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                //以下主要实现，随着appbar状态的变化，标题栏外观改变
                Log.d("STATE", state.name());
                //如果标题栏视图不为空
                if(titleNameView !=null){

                    //如果完全收缩
                    if (state== State.COLLAPSED){
                        titleNameView.setVisibility(View.VISIBLE);
                        titleBigView.setVisibility(View.INVISIBLE);
                        contentLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
                        // Raises the small title above its sibling views so it is drawn on top
                        // once the bar is collapsed; any state other than these two leaves the
                        // views unchanged.
                        titleNameView.bringToFront();
                    }
                    //如果展开
                    if (state== State.EXPANDED){
                        contentLayout.setBackgroundColor(getResources().getColor(R.color.main_color_00));
                        titleNameView.setVisibility(View.INVISIBLE);
                        titleBigView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Holds a single page, created by getItem; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only
        // the current page reach the resumed state.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return new userShowFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }
        });
        // Must be created before refreshUserInfo, which reads the stored profile through it.
        userDao = new UserDao(getContext());
        refreshUserInfo();
    }

    /**
     * Changes the host activity's window, so the transparent status bar and the layout under it
     * apply to the whole activity, not only to this fragment.
     */
    public void initWindow(){
        //如果设备版本不低于5.0
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            //获取当前窗口
            Window mWindow=getActivity().getWindow();
            //以下为清除半透明的状态标志位，之后设置flag使得系统栏背景可以被绘制，最后设置状态栏为透明色
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS|WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
    }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to UMShareAPI as well as to the default handling above.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode,resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final View rootView= LayoutInflater.from(getActivity()).inflate(R.layout.fragment_user2,null);
        // The window is set up first, then initView binds the views and shows the header once,
        // before the first delayed refresh from onResume.
        initWindow();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("login","onResume");
        // Refreshes half a second after each resume, so a login finished in another activity shows
        // on return. The handler posts to the main looper.
        refreshHandler.postDelayed(refreshRunnable,500);
    }

    @Override
    public void onPause() {
        // Cancels any refresh still waiting from onResume, so it does not run while the fragment
        // is paused.
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onPause();
    }
}
