/*
 * Shows another user's profile page, picked by the "user_code" intent extra, and lets the viewer
 * follow or unfollow, chat, report or set a display remark. onCreate starts two background
 * requests in parallel: GetUserInfoAllPost fills the header, counts and the three preview rows,
 * then calls updateTitleButtons; GetUserDynamicsPost loads the first page of posts into the bottom
 * list. The focus button runs PostFollowPost, which on success posts EventBus messages, adjusts
 * the logged-in user's following count and reloads the profile. userInfo, followState, sendName
 * and faceImageCode are written by the profile task's onPostExecute and read later by click
 * handlers. Before the first load they are empty.
 */
package britenex.sleep.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.chat.ChatP2PActivity;
import britenex.sleep.chat.activity.FocusFansNewActivity;
import britenex.sleep.chat.interf.IInvitedAddV;
import britenex.sleep.db.CityDao;
import britenex.sleep.dynamic.DynamicAdapterLister;
import britenex.sleep.dynamic.DynamicListAdapter;
import britenex.sleep.dynamic.activity.UserDynamicActivity;
import britenex.sleep.entity.ChatMessageBean;
import britenex.sleep.entity.DtoGroupInfo;
import britenex.sleep.entity.DtoMeditation;
import britenex.sleep.entity.DtoUserDetail;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.MyWork;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.manage.DialogManger;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.manage.RecyclerViewManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.LogUtil;

import britenex.sleep.appCenter.AppCallPost;
import britenex.sleep.appCenter.DataHandle;
import britenex.sleep.entity.DynamicListModel;
import britenex.sleep.utils.SexUtil;
import britenex.sleep.utils.UserTypeUtil;
import com.google.gson.reflect.TypeToken;
import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import java.util.List;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activity for viewing one user's profile by code; the IInvitedAddV callback is implemented with
 * an empty body.
 */
public class OtherUserCenterActivity extends BaseActivity implements IInvitedAddV {
    /**
     * View fields are filled by ButterKnife.bind in onCreate and cleared by ButterKnife.unbind in
     * onDestroy, so code running after destroy must not assume they are set.
     */
    @Bind(R.id.other_scrollview)
    NestedScrollView mOtherScrollview;
    @Bind(R.id.title_back)
    ImageView mTitleBack;
    @Bind(R.id.title_name)
    TextView mTitleName;
    @Bind(R.id.title_img1)
    ImageView mTitleImg1;
    @Bind(R.id.title_img2)
    ImageView mTitleImg2;
    @Bind(R.id.title_text1)
    TextView mTitleText1;
    @Bind(R.id.title_view)
    View      mTitleView;
    @Bind(R.id.other_user_center_header)
    RelativeLayout mOtherUserCenterHeader;
    @Bind(R.id.other_user_center_photo)
    ImageView      mOtherUserCenterPhoto;
    @Bind(R.id.other_user_center_age)
    TextView       mOtherUserCenterAge;
    @Bind(R.id.aster_authentication)
    ImageView      mAsterAuthentication;
    @Bind(R.id.other_user_center_authentication1)
    ImageView      mOtherUserCenterAuthentication1;
    @Bind(R.id.other_user_center_bless)
    TextView       mOtherUserCenterBless;
    @Bind(R.id.other_user_center_bless_line)
    View           mBlessLineView;
    @Bind(R.id.other_user_center_gift)
    TextView       mOtherUserCenterGift;
    @Bind(R.id.other_user_center_gift_line)
    View           mGiftLineView;
    @Bind(R.id.other_user_center_name)
    TextView       mOtherUserCenterName;
    @Bind(R.id.other_user_center_sign)
    TextView       mOtherUserCenterSign;
    @Bind(R.id.other_user_center_sex)
    View           mOtherUserCenterSex;
    @Bind(R.id.other_user_center_city_ico)
    ImageView      mOtherUserCenterCityIco;
    @Bind(R.id.other_user_center_city)
    TextView       mOtherUserCenterCity;
    @Bind(R.id.other_user_center_bless_ll)
    LinearLayout   mOtherUserCenterBlessLl;
    @Bind(R.id.other_user_center_gift_ll)
    LinearLayout   mOtherUserCenterGiftLl;
    @Bind(R.id.other_user_center_gk)
    LinearLayout   mOtherUserCenterGk;
    @Bind(R.id.other_user_center_fans_ll)
    LinearLayout   mOtherUserCenterFansLl;
    @Bind(R.id.other_user_center_focus_ll)
    LinearLayout   mOtherUserCenterFocusLl;
    @Bind(R.id.other_user_center_gx)
    LinearLayout   mOtherUserCenterGx;
    @Bind(R.id.other_user_center_tz)
    LinearLayout   mOtherUserCenterTz;
    @Bind(R.id.other_user_center_tzimg1)
    ImageView      mOtherUserCenterTzimg1;
    @Bind(R.id.other_user_center_tztext1)
    TextView       mOtherUserCenterTztext1;
    @Bind(R.id.other_user_center_qz)
    LinearLayout   mOtherUserCenterQz;
    @Bind(R.id.other_user_center_qzimg1)
    ImageView mOtherUserCenterQzimg1;
    @Bind(R.id.other_user_center_qzimg2)
    ImageView mOtherUserCenterQzimg2;
    @Bind(R.id.other_user_center_qzimg3)
    ImageView mOtherUserCenterQzimg3;
    @Bind(R.id.other_user_center_qzimg4)
    ImageView mOtherUserCenterQzimg4;
    @Bind(R.id.other_user_center_gxtext1)
    TextView  mOtherUserCenterGxtext1;
    @Bind(R.id.other_user_center_gxtext2)
    TextView  mOtherUserCenterGxtext2;
    @Bind(R.id.other_user_center_gxtext3)
    TextView  mOtherUserCenterGxtext3;
    @Bind(R.id.other_user_center_gxtext4)
    TextView  mOtherUserCenterGxtext4;
    @Bind(R.id.other_user_center_gktext1)
    TextView  mOtherUserCenterGktext1;
    @Bind(R.id.other_user_center_gktext3)
    TextView  mOtherUserCenterGktext3;
    @Bind(R.id.other_user_center_gktext2)
    TextView  mOtherUserCenterGktext2;
    @Bind(R.id.other_user_center_gktext4)
    TextView  mOtherUserCenterGktext4;
    @Bind(R.id.other_user_center_tztext2)
    TextView  mOtherUserCenterTztext2;
    @Bind(R.id.other_user_center_tztext3)
    TextView  mOtherUserCenterTztext3;
    @Bind(R.id.other_user_center_tztext4)
    TextView  mOtherUserCenterTztext4;
    @Bind(R.id.other_user_center_focus)
    ImageView mOtherUserCenterFocus;
    @Bind(R.id.other_user_center_qztext1)
    TextView  mOtherUserCenterQztext1;
    @Bind(R.id.other_user_center_qztext2)
    TextView  mOtherUserCenterQztext2;
    @Bind(R.id.other_user_center_qztext3)
    TextView  mOtherUserCenterQztext3;
    @Bind(R.id.other_user_center_qztext4)
    TextView  mOtherUserCenterQztext4;
    @Bind(R.id.other_bot_dynamic_layout)
    LinearLayout          mBotDynamicLayout;
    @Bind(R.id.other_user_dynamic_count)
    TextView              mOtherDynamicCount;
    @Bind(R.id.other_bot_dynamic_recyclerView)
    SuperRecyclerView     mBotDynamicRecyclerView;
    @Bind(R.id.other_gximg1)
    ImageView             mOtherUserCenterGximg1;
    @Bind(R.id.other_gximg2)
    ImageView             mOtherUserCenterGximg2;
    @Bind(R.id.other_gximg3)
    ImageView             mOtherUserCenterGximg3;
    @Bind(R.id.other_gximg4)
    ImageView             mOtherUserCenterGximg4;
    @Bind(R.id.other_user_center_fans_count)
    TextView              mOtherUserCenterFansCount;
    @Bind(R.id.other_user_center_focus_count)
    TextView              mOtherUserCenterFocusCount;
    @Bind(R.id.user_detail_bless_count_tv)
    TextView              mUserMeritCountTv;
    @Bind(R.id.other_user_dynamic_l)
    LinearLayout          mOtherUserDynamicL;
    @Bind(R.id.user_detail_gong_de_ll)
    LinearLayout          mOtherUserCenterGongdeLl;
    @Bind(R.id.user_detail_gong_de_count)
    TextView              mOtherUserCenterGongdeCount;
    @Bind(R.id.other_bot_dynamic_empty)
    TextView              mBotDynamicEmpty;
    @Bind(R.id.other_gxno1)
    TextView              mOtherUserCenterGxno1;
    @Bind(R.id.other_gxno2)
    TextView              mOtherUserCenterGxno2;
    @Bind(R.id.other_gxno3)
    TextView              mOtherUserCenterGxno3;
    @Bind(R.id.other_gxno4)
    TextView              mOtherUserCenterGxno4;

    /**
     * Last profile received from the server; stays null until the first successful
     * GetUserInfoAllPost, so readers such as the dynamics click check it first.
     */
    UserInfo      userInfo;
    /**
     * Code of the user being viewed; empty when neither the extra nor a login supplies one.
     */
    String        userCode   = "";
    /**
     * Display name cached from the profile so the chat screen can be opened with it; null until
     * the profile loads.
     */
    String        sendName;
    /**
     * Page requested by GetUserDynamicsPost; nothing in this class changes it, so each request
     * asks for page 1 with pageSize 10 items.
     */
    int           pageIndex  = 1;
    int           pageSize   = 10;
    /**
     * Follow status copied from the loaded profile. 0 and 2 mean the focus button follows
     * directly; any other value asks for confirmation and then unfollows.
     */
    int           followState;
    /**
     * Latest profile request; replaced on each reload so onDestroy cancels only the newest one.
     */
    AsyncTask<Void, Void, DtoUserDetail>    userInfoTask;
    AsyncTask<Void, Void, Boolean>          followTask;
    DynamicListAdapter dynamicAdapter;
    private AsyncTask<String, Void, Integer> checkTask;
    CityDao          cityDao;
    private AsyncTask dynamicsTask;
    /**
     * Face image code cached from the profile for the chat screen; null until the profile loads.
     */
    String            faceImageCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_user_center);
        // Binding must come before any access to the annotated view fields below.
        ButterKnife.bind(this);
        // BaseActivity.onCreate has already registered this screen with EventBus.
        mTitleName.setText(getString(R.string.zhuanyeshenfen));
        // Title buttons and optional sections start hidden; updateTitleButtons and the profile
        // task later decide what to reveal.
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg1.setImageResource(R.mipmap.gengduo_ba);
        mTitleImg2.setImageResource(R.mipmap.xinxi);
        mTitleText1.setText(getString(R.string.focused));
        mTitleText1.setVisibility(View.GONE);
        mTitleView.setVisibility(View.GONE);
        mOtherUserCenterBlessLl.setVisibility(View.GONE);
        mOtherUserCenterGiftLl.setVisibility(View.GONE);
        mBlessLineView.setVisibility(View.GONE);
        mGiftLineView.setVisibility(View.GONE);
        mOtherUserCenterGongdeLl.setVisibility(View.GONE);
        mAsterAuthentication.setVisibility(View.GONE);
        mOtherUserCenterAuthentication1.setVisibility(View.GONE);
        try {
            cityDao = CityDao.getInstance();
            // With no extra, the page falls back to the logged-in user's own code; when logged out
            // as well, userCode stays null and the requests are made with it.
            userCode = getIntent().getStringExtra("user_code");
            if (TextUtils.isEmpty(userCode)) {
                if (UserInfo.isLogin()) userCode = MainApplication.userInfo.getCode();
            }
            // The chat, more and focus buttons stay hidden until updateTitleButtons runs after the
            // profile arrives, so nothing can act on an unknown user.
            mTitleImg2.setVisibility(View.GONE);
            mTitleImg1.setVisibility(View.GONE);
            mOtherUserCenterFocus.setVisibility(View.GONE);
            LogUtil.log();
            new StringBuilder(": ").append(userCode);
            // Each task gets its own cached thread pool, so the profile and dynamics requests run
            // at the same time; both results come back on the main thread in onPostExecute.
            userInfoTask = new GetUserInfoAllPost().executeOnExecutor(Executors.newCachedThreadPool());
            dynamicsTask = new GetUserDynamicsPost().executeOnExecutor(Executors.newCachedThreadPool());
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling with true interrupts a running request, and AsyncTask then skips
        // onPostExecute, so a late result does not touch views that unbind has just cleared.
        super.onDestroy();
        ButterKnife.unbind(this);
        // Unregisters here to pair with the registration done in BaseActivity.onCreate; without it
        // the destroyed activity would keep receiving messages.
        EventBus.getDefault()
                .unregister(this);
        if (userInfoTask != null) {
            userInfoTask.cancel(true);
            userInfoTask = null;
        }
        if (checkTask != null) {
            checkTask.cancel(true);
            checkTask = null;
        }
        if (followTask != null) {
            followTask.cancel(true);
            followTask = null;
        }
    }

    /**
     * 是否是特殊用户
     */
    final boolean isSpecialUser() {
        // Returns true only when the viewed code is the hard-coded account code and the viewer is
        // not that account. A logged-out viewer counts as "not that account", so the result is
        // true. Any exception is reported and gives false.
        try {
            if (!TextUtils.isEmpty(userCode) && userCode.equals("fvrfzzZCzGLW")) {
                if (!UserInfo.isLogin() || !MainApplication.userInfo.getCode()
                        .equals(userCode)) {
                    return true;
                }
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        return false;
    }

    //是否是自己
    final boolean isSelf() {
        // True only when someone is logged in and their code equals userCode; for example a
        // logged-in code equal to the viewed code hides every action button. An exception while
        // reading the login gives false.
        try {
            if (UserInfo.isLogin() && MainApplication.userInfo.getCode()
                    .equals(userCode)) return true;
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
        return false;
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage message) {
        // A message of type 59 starts a fresh profile request and replaces userInfoTask; other
        // types are ignored here.
        switch(message.getType()){
            case 59:
                userInfoTask = new GetUserInfoAllPost().executeOnExecutor(Executors.newCachedThreadPool());
                break;

        }
    }

    @OnClick({R.id.title_back, R.id.title_img1, R.id.title_img2, R.id.title_text1, R.id.other_user_center_gx,
              R.id.other_user_center_qz, R.id.other_user_center_gk, R.id.other_user_center_tz, R.id.other_user_center_focus, R.id.other_user_center_focus_ll,
              R.id.other_user_dynamic_l, R.id.other_user_center_fans_ll,R.id.user_detail_gong_de_ll,R.id.other_user_center_bless_ll, R.id.other_user_center_gift_ll,
              R.id.view, R.id.other_bot_dynamic_layout, R.id.title_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.title_name://返回
                finish();
                break;
            case R.id.other_bot_dynamic_layout:

                break;
            case R.id.view:

                break;
            // Opens the user's full post list. The name and face image are added only once the
            // profile has loaded; before that only the code is passed.
            case R.id.other_user_dynamic_l://动态
                Bundle params = new Bundle();
                params.putString("user_code", userCode);
                if (userInfo != null) {
                    params.putString("user_name", userInfo.getName());
                    params.putString("user_face_image", userInfo.getFaceImageCode());
                }
                ActivityUtil.startActivity(this, UserDynamicActivity.class, params);
                break;
            case R.id.other_user_center_gx:
                break;

            case R.id.other_user_center_fans_ll:
                // Fans list (user_type 1) needs a login; logged-out viewers go to the login screen
                // instead.
                if (UserInfo.isLogin()){
                    startActivity(new Intent(this, FocusFansNewActivity.class).putExtra("user_type",1).putExtra("user_code",userCode));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.user_detail_gong_de_ll://功德
                // Logged-in viewers get no action here; only logged-out viewers are sent to login
                // with a toast.
                if (!UserInfo.isLogin()){
                    startActivity(new Intent(OtherUserCenterActivity.this, LoginActivity.class));
                    Toast.makeText(this, getString(R.string.sorry_need_login), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.other_user_center_bless_ll://祝福
                break;
            case R.id.other_user_center_gift_ll://礼物
                break;

            case R.id.other_user_center_qz:

                break;
            case R.id.other_user_center_gk:

                break;

            case R.id.other_user_center_tz:

                break;

            case R.id.other_user_center_focus://关注
                // States 0 and 2 follow at once. Any other state first shows a confirmation
                // dialog, and only its button at position 1 starts the unfollow. Which flag is
                // sent is decided again inside PostFollowPost from followState when it runs.
                if (UserInfo.isLogin()) {
                    if (followState == 0 || followState == 2) {
                        followTask = new PostFollowPost().executeOnExecutor(Executors.newCachedThreadPool());

                    } else {
                        new DialogManger().showConfirmDialog(this, new DialogManger.OnDialogClickListener() {
                            @Override
                            public void onClick(int pos) {
                                if (pos == 1) {
                                    followTask = new PostFollowPost().executeOnExecutor(Executors.newCachedThreadPool());
                                }
                            }
                        });
                    }
                } else {
                    startActivity(new Intent(OtherUserCenterActivity.this, LoginActivity.class));
                }
                break;

            case R.id.other_user_center_focus_ll://关注列表
                if (UserInfo.isLogin()){
                    // Following list uses user_type 0, matching the fans list that uses 1 for the
                    // same target screen.
                    startActivity(new Intent(this, FocusFansNewActivity.class).putExtra("user_type",0)
                            .putExtra("user_code",userCode));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;

            case R.id.title_img2://更多
                try {
                    // Builds the bottom "more" sheet with report, remark, block and cancel rows;
                    // the listeners are attached before the rows are shown or hidden.
                    final AlertDialog mDialog = new AlertDialog.Builder(OtherUserCenterActivity.this, R.style.Mdialog)
                            .create();
                    View               dialogView = View.inflate(OtherUserCenterActivity.this, R.layout.dialog_user_center, null);
                    mDialog.setCanceledOnTouchOutside(true);
                    TextView  censure = (TextView) dialogView.findViewById(R.id.dialog_user_menu_tv2);
                    TextView  cancel  = (TextView) dialogView.findViewById(R.id.dialog_user_menu_tv1);
                    TextView  black   = (TextView) dialogView.findViewById(R.id.dialog_user_menu_tv3);
                    LinearLayout ll      = (LinearLayout) dialogView.findViewById(R.id.dialog_user_menu_ll1);
                    View         line    = dialogView.findViewById(R.id.dialog_user_menu_tv2_line);
                    censure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Report opens the report screen for this userCode after the sheet
                            // closes.
                            startActivity(new Intent(OtherUserCenterActivity.this, ReportUserActivity.class).putExtra("user_code", userCode));
                        }
                    });
                    ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // The remark row closes the sheet before opening the remark dialog, so
                            // only one dialog is on screen.
                            showRemarkDialog();
                        }
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
                    black.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });

                    // For the hard-coded account viewed by anyone else, the block row and its
                    // divider are hidden.
                    if (isSpecialUser()) {
                        //如果是特殊用户不显示拉黑的选项
                        black.setVisibility(View.GONE);
                        line.setVisibility(View.GONE);
                        return;
                    }
                    // The remark row is hidden for follow states 2 and 3.
                    if (followState == 3 || followState == 2) {
                        ll.setVisibility(View.GONE);
                    }
                    // The view is set and the dialog shown before the window is adjusted, since
                    // the window attributes edited below are applied to the dialog's own window.
                    mDialog.setView(dialogView);
                    mDialog.show();
                    Window dialogWindow = mDialog.getWindow();
                    // Zero decor padding together with MATCH_PARENT width and bottom gravity makes
                    // the sheet span the full screen width at the bottom edge.
                    dialogWindow.getDecorView()
                            .setPadding(0, 0, 0, 0);
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                    lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    //这句就是设置dialog横向满屏了。
                    dialogWindow.setAttributes(lp);
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                break;
            case R.id.title_img1://发送消息
                // The braceless if governs the whole try statement; the else pairs with that if
                // and sends logged-out viewers to login.
                if (UserInfo.isLogin())
                    try {
                        //聊天
                        Intent intent = new Intent(OtherUserCenterActivity.this, ChatP2PActivity.class);
                        Bundle bundle = new Bundle();
                        ChatMessageBean item = new ChatMessageBean();
                        // faceImageCode and sendName come from the last profile load and are null
                        // if the chat is opened before it arrives; unread count starts at 0.
                        item.setFaceImageCode(faceImageCode);
                        item.setSendName(sendName);
                        item.setUnReadNums(0);
                        item.setMyUserCode(MainApplication.userInfo.getCode());
                        item.setSendCode(userCode);
                        // The bean goes inside a Bundle that is itself stored under the extra key
                        // "item", so the chat screen must read the bundle first and then the
                        // serializable.
                        bundle.putSerializable("item", item);
                        intent.putExtra("item", bundle);
                        startActivity(intent);
                    } catch (Exception e) {
                        ExCatch.reportException(e);
                    }
                else startActivity(new Intent(OtherUserCenterActivity.this, LoginActivity.class));
                break;
            case R.id.title_text1:
                Intent intent = new Intent(OtherUserCenterActivity.this, ReportUserActivity.class);
                intent.putExtra("user_code", userCode);
                startActivity(intent);
                break;
        }
    }

    // 输入框对话框，最多16个字
    private void showRemarkDialog() {
        // Asks for a remark of at most 16 characters and, on confirm, shows it in place of the
        // user's name on this page.
        try {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            View dialogView = View.inflate(this, R.layout.dialog_remark_edit, null);
            dialog.setView(dialogView);
            dialog.setCanceledOnTouchOutside(true);
            final EditText editText = (EditText) dialogView.findViewById(R.id.remark_edit_et);
            TextView title = (TextView) dialogView.findViewById(R.id.remark_title_tv);
            TextView cancel = (TextView) dialogView.findViewById(R.id.remark_cancel_tv);
            final TextView confirm = (TextView) dialogView.findViewById(R.id.remark_confirm_tv);
            // The confirm label starts in the disabled color; the watcher below only toggles its
            // enabled flag as text is typed.
            confirm.setTextColor(ContextCompat.getColor(this, R.color.remark_confirm_disabled));
            editText.setHint(getString(R.string.remark_hint_prefix) + getString(R.string.remark_hint_suffix));
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    confirm.setEnabled(s.length() > 0);
                }
            });
            // LengthFilter blocks input past 16 characters, so the remark never exceeds that
            // length even when pasted.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            title.setText(getString(R.string.remark_dialog_title));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is trimmed, so a remark of only spaces is rejected and the dialog
                    // stays open.
                    String remark = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(remark)) return;
                    dialog.dismiss();
                    // The remark only changes the shown name; the next profile load sets the name
                    // from the server again.
                    mOtherUserCenterName.setText(remark);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Fills up to four meditation slots in list order. A list of 2 fills slots 1 and 2; a list of
     * 6 takes the default branch and shows the first four. A null or empty list reveals the first
     * "none" label instead.
     */
    private void showMeditationList(List<DtoMeditation> list) {
        try {
            if (list != null && list.size() != 0) {
                // The "none" label is hidden first so that every non-empty case returns with it
                // gone; only the fall-through after the if shows it.
                mOtherUserCenterGxno1.setVisibility(View.GONE);
                switch (list.size()) {
                    case 1:
                        ImageLoadingManage.loadRoundImage(list.get(0).getBgUrl(), mOtherUserCenterGximg1);
                        mOtherUserCenterGxtext1.setText(list.get(0).getTitle());
                        return;
                    case 2:
                        ImageLoadingManage.loadRoundImage(list.get(0).getBgUrl(), mOtherUserCenterGximg1);
                        mOtherUserCenterGxtext1.setText(list.get(0).getTitle());
                        ImageLoadingManage.loadRoundImage(list.get(1).getBgUrl(), mOtherUserCenterGximg2);
                        mOtherUserCenterGxtext2.setText(list.get(1).getTitle());
                        return;
                    case 3:
                        ImageLoadingManage.loadRoundImage(list.get(0).getBgUrl(), mOtherUserCenterGximg1);
                        mOtherUserCenterGxtext1.setText(list.get(0).getTitle());
                        ImageLoadingManage.loadRoundImage(list.get(1).getBgUrl(), mOtherUserCenterGximg2);
                        mOtherUserCenterGxtext2.setText(list.get(1).getTitle());
                        ImageLoadingManage.loadRoundImage(list.get(2).getBgUrl(), mOtherUserCenterGximg3);
                        mOtherUserCenterGxtext3.setText(list.get(2).getTitle());
                        return;
                    default:
                        ImageLoadingManage.loadRoundImage(list.get(0).getBgUrl(), mOtherUserCenterGximg1);
                        mOtherUserCenterGxtext1.setText(list.get(0).getTitle());
                        ImageLoadingManage.loadRoundImage(list.get(1).getBgUrl(), mOtherUserCenterGximg2);
                        mOtherUserCenterGxtext2.setText(list.get(1).getTitle());
                        ImageLoadingManage.loadRoundImage(list.get(2).getBgUrl(), mOtherUserCenterGximg3);
                        mOtherUserCenterGxtext3.setText(list.get(2).getTitle());
                        ImageLoadingManage.loadRoundImage(list.get(3).getBgUrl(), mOtherUserCenterGximg4);
                        mOtherUserCenterGxtext4.setText(list.get(3).getTitle());
                        return;
                }
            }
            mOtherUserCenterGxno1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Same four-slot pattern as the meditation row, using each group's face image and name; null
     * or empty shows the second "none" label.
     */
    private void showGroupList(List<DtoGroupInfo> list) {
        try {
            if (list != null && list.size() != 0) {
                mOtherUserCenterGxno2.setVisibility(View.GONE);
                switch (list.size()) {
                    case 1:
                        ImageLoadingManage.loadRoundImage(list.get(0).getFaceImageCode(), mOtherUserCenterQzimg1);
                        mOtherUserCenterQztext1.setText(list.get(0).getGroupName());
                        return;
                    case 2:
                        ImageLoadingManage.loadRoundImage(list.get(0).getFaceImageCode(), mOtherUserCenterQzimg1);
                        mOtherUserCenterQztext1.setText(list.get(0).getGroupName());
                        ImageLoadingManage.loadRoundImage(list.get(1).getFaceImageCode(), mOtherUserCenterQzimg2);
                        mOtherUserCenterQztext2.setText(list.get(1).getGroupName());
                        return;
                    case 3:
                        ImageLoadingManage.loadRoundImage(list.get(0).getFaceImageCode(), mOtherUserCenterQzimg1);
                        mOtherUserCenterQztext1.setText(list.get(0).getGroupName());
                        ImageLoadingManage.loadRoundImage(list.get(1).getFaceImageCode(), mOtherUserCenterQzimg2);
                        mOtherUserCenterQztext2.setText(list.get(1).getGroupName());
                        ImageLoadingManage.loadRoundImage(list.get(2).getFaceImageCode(), mOtherUserCenterQzimg3);
                        mOtherUserCenterQztext3.setText(list.get(2).getGroupName());
                        return;
                    default:
                        ImageLoadingManage.loadRoundImage(list.get(0).getFaceImageCode(), mOtherUserCenterQzimg1);
                        mOtherUserCenterQztext1.setText(list.get(0).getGroupName());
                        ImageLoadingManage.loadRoundImage(list.get(1).getFaceImageCode(), mOtherUserCenterQzimg2);
                        mOtherUserCenterQztext2.setText(list.get(1).getGroupName());
                        ImageLoadingManage.loadRoundImage(list.get(2).getFaceImageCode(), mOtherUserCenterQzimg3);
                        mOtherUserCenterQztext3.setText(list.get(2).getGroupName());
                        ImageLoadingManage.loadRoundImage(list.get(3).getFaceImageCode(), mOtherUserCenterQzimg4);
                        mOtherUserCenterQztext4.setText(list.get(3).getGroupName());
                        return;
                }
            }
            mOtherUserCenterGxno2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Lesson slots show names only, no images; one to four entries fill that many slots, larger
     * lists show the first four, null or empty shows the third "none" label.
     */
    private void showLessonList(List<MyWork> list) {
        try {
            if (list != null && list.size() != 0) {
                mOtherUserCenterGxno3.setVisibility(View.GONE);
                switch (list.size()) {
                    case 1:
                        mOtherUserCenterGktext1.setText(list.get(0).getLessonName());
                        return;
                    case 2:
                        mOtherUserCenterGktext1.setText(list.get(0).getLessonName());
                        mOtherUserCenterGktext2.setText(list.get(1).getLessonName());
                        return;
                    case 3:
                        mOtherUserCenterGktext1.setText(list.get(0).getLessonName());
                        mOtherUserCenterGktext2.setText(list.get(1).getLessonName());
                        mOtherUserCenterGktext3.setText(list.get(2).getLessonName());
                        return;
                    default:
                        mOtherUserCenterGktext1.setText(list.get(0).getLessonName());
                        mOtherUserCenterGktext2.setText(list.get(1).getLessonName());
                        mOtherUserCenterGktext3.setText(list.get(2).getLessonName());
                        mOtherUserCenterGktext4.setText(list.get(3).getLessonName());
                        return;
                }
            }
            mOtherUserCenterGxno3.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    // 根据当前登录用户和被查看用户决定标题栏按钮和关注按钮的显示
    private void updateTitleButtons() {
        // Runs after each profile load. Checks are ordered: own page first, then a viewer logged
        // in as the hard-coded account, then that account being viewed by others, then everyone
        // else. The first match wins.
        try {
            // On one's own page there is nothing to follow, chat with or report, so all three
            // buttons are hidden.
            if (isSelf()) {
                try {
                    mTitleImg2.setVisibility(View.GONE);
                    mTitleImg1.setVisibility(View.GONE);
                    mOtherUserCenterFocus.setVisibility(View.GONE);
                } catch (Exception e) {
                    ExCatch.reportException(e);
                }
                return;
            }
            // A viewer logged in as the hard-coded account sees the focus and more buttons but
            // never the chat button.
            if (UserInfo.isLogin() && MainApplication.userInfo.getCode().equals("fvrfzzZCzGLW")) {
                mOtherUserCenterFocus.setVisibility(View.VISIBLE);
                mTitleImg2.setVisibility(View.VISIBLE);
                mTitleImg1.setVisibility(View.GONE);
                return;
            }
            if (isSpecialUser()) {
                mOtherUserCenterFocus.setVisibility(View.GONE);
                mTitleImg2.setVisibility(View.GONE);
                mTitleImg1.setVisibility(View.GONE);
                return;
            }
            // In the default case focus and more are shown; the chat button keeps whatever
            // visibility was last set, which the profile task sets to GONE.
            mOtherUserCenterFocus.setVisibility(View.VISIBLE);
            mTitleImg2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    /**
     * Builds a new adapter for every non-empty list and attaches it with a linear layout manager;
     * null or empty only shows the empty label and leaves any earlier adapter in place.
     */
    private void showDynamicList(List list) {
        try {
            if (list != null && list.size() > 0) {
                dynamicAdapter = new DynamicListAdapter(this, list, 7, this);
                new RecyclerViewManage(this);
                RecyclerViewManage.setupPlainList(mBotDynamicRecyclerView, dynamicAdapter, RecyclerViewManage.createLinearLayoutManager());
                dynamicAdapter.notifyDataSetChanged();
                // Adapter callbacks are given empty handlers, so spreading, collecting, privacy
                // and doctor taps have no effect on this page.
                dynamicAdapter.setListener(new DynamicAdapterLister() {
                    @Override
                    public void onSpread(int pos) {
                    }

                    @Override
                    public void onCollect(int pos) {
                    }

                    @Override
                    public void onIsPrivate(int pos) {
                    }

                    @Override
                    public void onClicDoctor(int position) {
                    }
                });
                mBotDynamicEmpty.setVisibility(View.GONE);
                return;
            }
            mBotDynamicEmpty.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public final void onDealInvitedResult(boolean isSuccess, String msg) {
    }

    /**
     * Fetches the full profile in the background and, on the main thread, writes it into the
     * activity's fields and views.
     */
    class GetUserInfoAllPost extends AsyncTask
    {

        final OtherUserCenterActivity activity = OtherUserCenterActivity.this;



        @Override
        protected Object doInBackground(final Object[] objects)
        {
            return this.fetchUserInfo();
        }

        @Override
        protected void onPostExecute(final Object o)
        {
            // A null result means the request failed in fetchUserInfo; the page then keeps its
            // initial hidden state.
            final DtoUserDetail dtoUserDetail = (DtoUserDetail) o;
            super.onPostExecute(dtoUserDetail);
            if (dtoUserDetail == null)
            {
                return;
            }
            try
            {
                this.activity.mAsterAuthentication.setVisibility(View.GONE);
                this.activity.mOtherUserCenterAuthentication1.setVisibility(View.GONE);
                if (dtoUserDetail.getUserInfo() != null)
                {
                    // userInfo is only replaced by a non-null profile, so an earlier value
                    // survives a reply without one.
                    this.activity.userInfo = dtoUserDetail.getUserInfo();
                }
                try
                {
                    // Wrapped on its own so a failure while setting the type icons does not stop
                    // the rest of the page from filling.
                    UserTypeUtil.setUserTypeIcons(this.activity.mAsterAuthentication, this.activity.mOtherUserCenterAuthentication1, dtoUserDetail.getUserInfo().getUserTypeValue());
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The follow button icon depends on the follow status
                this.activity.followState = this.activity.userInfo.getFollowStatus();
                switch (this.activity.followState)
                {
                    case 0:
                    case 2:
                    {
                        this.activity.mTitleImg1.setVisibility(View.GONE);
                        this.activity.mOtherUserCenterFocus.setImageResource(R.drawable.focus_state_0);
                        break;
                    }
                    case 1:
                    {
                        this.activity.mTitleImg1.setVisibility(View.GONE);
                        this.activity.mOtherUserCenterFocus.setImageResource(R.drawable.focus_state_1);
                        break;
                    }
                    case 3:
                    {
                        this.activity.mTitleImg1.setVisibility(View.GONE);
                        this.activity.mOtherUserCenterFocus.setImageResource(R.drawable.focus_state_3);
                        break;
                    }
                    default:
                    {
                        break;
                    }
                }
                // Name and face image are cached in fields because the chat click builds its
                // message from them.
                this.activity.faceImageCode = this.activity.userInfo.getFaceImageCode();
                ImageLoadingManage.loadRoundImage(this.activity.userInfo.getFaceImageCode(), this.activity.mOtherUserCenterPhoto);
                this.activity.sendName = this.activity.userInfo.getName();
                this.activity.mOtherUserCenterName.setText(this.activity.sendName);
                this.activity.mOtherUserCenterSex.setBackgroundResource(SexUtil.getSexIconResFromBoolean(this.activity.userInfo.isSex()));
                final int cityId = this.activity.userInfo.getCityId();
                // City id 0 hides both the city text and its icon; any other id is looked up by
                // name through CityDao.
                if (cityId == 0)
                {
                    this.activity.mOtherUserCenterCity.setVisibility(View.GONE);
                    this.activity.mOtherUserCenterCityIco.setVisibility(View.GONE);
                } else
                {
                    final String acity = this.activity.cityDao.getCityName(cityId);
                    this.activity.mOtherUserCenterCity.setText(acity);
                    this.activity.mOtherUserCenterCity.setVisibility(View.VISIBLE);
                    this.activity.mOtherUserCenterCityIco.setVisibility(View.VISIBLE);
                }
                this.activity.mOtherUserCenterSign.setText(this.activity.userInfo.getSignFaith());
                // Concatenating with "" turns each count into text; if a getter returns int,
                // passing it directly would select TextView's resource-id overload instead.
                this.activity.mOtherUserCenterFocusCount.setText("" + this.activity.userInfo.getStarsCount());
                this.activity.mOtherUserCenterFansCount.setText("" + this.activity.userInfo.getFansCount());
                this.activity.mOtherDynamicCount.setText("" + dtoUserDetail.getDynamicCount());
                this.activity.mOtherUserCenterGongdeCount.setText("" + this.activity.userInfo.getMerit());
                // Merit is written to two views: the merit count and the gong-de row count.
                this.activity.mUserMeritCountTv.setText("" + this.activity.userInfo.getMerit());
                this.activity.mOtherUserCenterBless.setText("" + dtoUserDetail.getBlessNums());
                this.activity.mOtherUserCenterGift.setText("" + dtoUserDetail.getGiftNums());
                this.activity.showMeditationList(dtoUserDetail.getMeditations());
                this.activity.showGroupList(dtoUserDetail.getGroups());
                this.activity.showLessonList(dtoUserDetail.getLessons());
                // Buttons are decided last, after userInfo and followState are set, so their
                // visibility reflects this load.
                this.activity.updateTitleButtons();
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        /**
         * Blocks on the request for userCode and returns the parsed DtoUserDetail; any exception
         * is reported and null is returned, which onPostExecute treats as "no update".
         */
        private DtoUserDetail fetchUserInfo()
        {
            try
            {
                final DataHandle<DtoUserDetail> dataHandle = new DataHandle<DtoUserDetail>(new DtoUserDetail());
                final DtoUserDetail dtoUserDetail = dataHandle.appCallPost(AppCallPost.GetUserInfoAll(this.activity.userCode), new TypeToken<DtoUserDetail>() {}.getType()).getResult();
                LogUtil.log();
                final StringBuilder stringBuilder = new StringBuilder().append("DtoUserDetail: ");
                stringBuilder.append(dtoUserDetail.getUserInfo());
                return dtoUserDetail;
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
            return null;
        }

    }

    /**
     * Sends a follow or unfollow for userCode and, on success, syncs counts and reloads the
     * profile.
     */
    class PostFollowPost extends AsyncTask
    {

        /**
         * Flag sent to the server, set in postFollow before the request and read again in
         * onPostExecute to adjust the following count.
         */
        private int followFlag;
        final OtherUserCenterActivity activity = OtherUserCenterActivity.this;



        @Override
        protected Object doInBackground(final Object[] objects)
        {
            return this.postFollow();
        }

        @Override
        protected void onPostExecute(final Object o)
        {
            // The Boolean comes from postFollow, which returns false rather than throwing when the
            // request fails.
            final Boolean aBoolean = (Boolean) o;
            super.onPostExecute(aBoolean);
            try
            {
                if (aBoolean.booleanValue())
                {
                    // followState still holds the value from before this request, since the reload
                    // below has not run yet. State 3 posts message 280 and every other state posts
                    // 281, each carrying userCode.
                    if (this.activity.followState == 3)
                    {
                        this.activity.mTitleImg1.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventBusMessage(280, this.activity.userCode));
                    } else
                    {
                        this.activity.mTitleImg1.setVisibility(View.GONE);
                        EventBus.getDefault().post(new EventBusMessage(281, this.activity.userCode));
                    }
                    // Keep the logged-in user's following count in step
                    if (this.followFlag == 0)
                    {
                        MainApplication.userInfo.setStarsCount(MainApplication.userInfo.getStarsCount() - 1);
                    } else
                    {
                        MainApplication.userInfo.setStarsCount(MainApplication.userInfo.getStarsCount() + 1);
                    }
                    // Reloading the profile updates followState, the focus icon and the fans count
                    // from the server instead of guessing them locally.
                    this.activity.userInfoTask = new GetUserInfoAllPost().executeOnExecutor(Executors.newCachedThreadPool(), new Void[0]);
                    EventBus.getDefault().post(new EventBusMessage(80));
                    return;
                }
                // A false result shows a toast and leaves followState and the icon as they were.
                Toast.makeText(this.activity, this.activity.getString(R.string.follow_failed), Toast.LENGTH_SHORT).show();
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
        }

        /**
         * Runs on the background thread. It picks the flag from followState and returns the
         * server's Boolean; on any exception it returns false.
         */
        private Boolean postFollow()
        {
            try
            {
                // 1 follows the user, 0 unfollows
                if (this.activity.followState == 0 || this.activity.followState == 2)
                {
                    this.followFlag = 1;
                } else
                {
                    this.followFlag = 0;
                }
                final DataHandle<Boolean> dataHandle = new DataHandle<Boolean>(Boolean.valueOf(false));
                return dataHandle.appCallPost(AppCallPost.PostFollow(this.activity.userCode, this.followFlag), new TypeToken<Boolean>() {}.getType()).getResult();
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
            return Boolean.valueOf(false);
        }

    }

    /**
     * Loads the first page of posts in the background and hands it to showDynamicList.
     */
    class GetUserDynamicsPost extends AsyncTask
    {

        final OtherUserCenterActivity activity = OtherUserCenterActivity.this;



        @Override
        protected Object doInBackground(final Object[] objects)
        {
            return this.loadDynamics();
        }

        @Override
        protected void onPostExecute(final Object o)
        {
            final List list = (List) o;
            super.onPostExecute(list);
            try
            {
                // The null check covers the case where the activity has been destroyed: unbind
                // clears this field, and this task is not cancelled in onDestroy.
                if (this.activity.mBotDynamicRecyclerView != null)
                {
                    // completeLoadMore ends the list's loading state before deciding whether more
                    // pages exist.
                    this.activity.mBotDynamicRecyclerView.completeLoadMore();
                    // An empty page means there is nothing more to load
                    if (list == null || list.size() == 0)
                    {
                        this.activity.mBotDynamicRecyclerView.setNoMore(true);
                    }
                    // showDynamicList also gets the null or empty list so that it can show the
                    // empty label.
                    this.activity.showDynamicList(list);
                }
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
        }

        /**
         * Returns the parsed list, or null when any step throws; onPostExecute handles both cases.
         */
        private List loadDynamics()
        {
            try
            {
                final DataHandle<ArrayList<DynamicListModel>> dataHandle = new DataHandle<ArrayList<DynamicListModel>>(new ArrayList<DynamicListModel>());
                // The logged-in user's own page uses a different request
                if (UserInfo.isLogin() && MainApplication.userInfo.getCode().equals(this.activity.userCode))
                {
                    dataHandle.appCallPost(AppCallPost.getMyDynamicHomeDta(this.activity.pageIndex, this.activity.pageSize), new TypeToken<List<DynamicListModel>>() {}.getType());
                } else
                {
                    dataHandle.appCallPost(AppCallPost.getUserDynamicHomeDta(this.activity.userCode, this.activity.pageIndex, this.activity.pageSize), new TypeToken<List<DynamicListModel>>() {}.getType());
                }
                LogUtil.log();
                dataHandle.getAppcallJson();
                // The handle was created with an empty ArrayList, which getResult may return when
                // nothing is parsed; the cast lets it be returned as a raw List.
                return (ArrayList) dataHandle.getResult();
            }
            catch (Exception e)
            {
                ExCatch.reportException(e);
            }
            return null;
        }

    }
}
