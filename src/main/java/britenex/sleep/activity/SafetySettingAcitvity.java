/*
 * Shows the user's security settings: whether a mobile number is bound, whether real-name
 * verification is done, and an authentication status, with rows that open the binding,
 * verification or login screens. onCreate binds views, registers with the default EventBus and
 * fills all three status texts. onResume refreshes the mobile and authentication texts each time
 * the screen comes back, but the verification text changes only in onCreate or when a type 329
 * event arrives. The status values come from the shared MainApplication.userInfo and UserTypeUtil.
 * The authentication row opens a bottom dialog that is kept in a field so onDestroy can dismiss
 * it.
 */
package britenex.sleep.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.login.BindMobileActivity;
import britenex.sleep.login.CelebrityActivity;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.utils.UserTypeUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SafetySettingAcitvity extends BaseActivity {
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
    View mTitleView;
    @Bind(R.id.user_mobile_layout)
    LinearLayout mUserMobileLayout;
    @Bind(R.id.status_mobile_tv)
    TextView mStatusMobileTv;
    @Bind(R.id.user_celebrity_layout)
    LinearLayout mUserCelebrityLayout;
    @Bind(R.id.status_celebrity_tv)
    TextView mStatusCelebrityTv;
    @Bind(R.id.authentication_layout)
    LinearLayout mAuthenticationLayout;
    @Bind(R.id.status_authentication_tv)
    TextView mStatusAuthenticationTv;
    /**
     * Holds the most recent authentication hints dialog, so its option listeners and onDestroy can
     * dismiss it; it stays null until the authentication row is tapped while logged in.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safety_setting);
        // Binding must follow setContentView because the views are looked up in the content just
        // set, and the lines below already use mTitleName and the other fields.
        ButterKnife.bind(this);
        // Paired with unregister in onDestroy; a registered subscriber stays referenced by the
        // bus, so the activity would outlive its screen without it.
        EventBus.getDefault().register(this);
        mTitleName.setText( getString(R.string.str_title_view_safety_setting));
        mTitleImg1.setVisibility(View.GONE);
        mTitleImg2.setVisibility(View.GONE);
        mTitleText1.setVisibility(View.GONE);
        refreshMobileStatus();
        // The verification text is set only here and in the event handler, so a change made
        // elsewhere shows only after a type 329 message or when the screen is recreated.
        if (UserTypeUtil.isRealNameVerified()) {
            mStatusCelebrityTv.setText( getString(R.string.str_already_authentication));
            mStatusCelebrityTv.setTextColor( ContextCompat.getColor(this,R.color.grey));

        } else {
            mStatusCelebrityTv.setText( getString(R.string.str_unauthentication));
        }
        refreshAuthenticationStatus();



    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog's window is not left attached to a
        // finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();

        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);


    }
    //定位手机号状态
    private void refreshMobileStatus() {
        // Any exception, including a null MainApplication.userInfo, is printed and leaves the text
        // as it was.
        try {
           if (isMobileBound()) {
                // Appending "" turns whatever getMobile returns into text.
                mStatusMobileTv.setText(MainApplication.userInfo.getMobile()+"");
            }
            else {
               mStatusMobileTv.setText( getString(R.string.str_no_bound));
                mStatusMobileTv.setTextColor(ContextCompat.getColor(this,R.color.grey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //刷新认证状态
    private void refreshAuthenticationStatus() {
        // This only ever sets the unauthenticated text; for a logged-out user, or one with any of
        // flag bits 1 to 3 set, the text is left as it was.
        try {
            // 已登录且不具备任何认证身份时显示未认证
            if (UserInfo.isLogin()
                    && UserTypeUtil.getFlagBit(MainApplication.userInfo.getUserTypeValue(), 3) != 1
                    && UserTypeUtil.getFlagBit(MainApplication.userInfo.getUserTypeValue(), 2) != 1
                    && UserTypeUtil.getFlagBit(MainApplication.userInfo.getUserTypeValue(), 1) != 1) {
                mStatusAuthenticationTv.setText( getString(R.string.str_unauthentication));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A user whose open type id is 0 always counts as bound. Any other open type id counts only
     * with a non-empty mobile, so open type 2 with an empty mobile gives false and the row shows
     * the no-bound text in grey.
     */
    private static boolean isMobileBound() {
        if (MainApplication.userInfo.getOpenTypeId() != 0) {
            return !TextUtils.isEmpty(MainApplication.userInfo.getMobile());
        }

        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so a number bound in BindMobileActivity shows as soon as the
        // user comes back.
        refreshMobileStatus();
        refreshAuthenticationStatus();

    }
    @Subscribe
    public void onEventMainThread(EventBusMessage message) {
        try {
            // Type 306 closes this screen, and type 329 marks verification as done in grey; the
            // two checks are independent, but one message can match at most one of them.
            if (message.getType() == 306) {
                finish();
            }
            if (329 == (message.getType())) {
                mStatusCelebrityTv.setText( getString(R.string.str_already_authentication));
                mStatusCelebrityTv.setTextColor( ContextCompat.getColor(this,R.color.grey));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.title_back, R.id.user_mobile_layout, R.id.user_celebrity_layout, R.id.authentication_layout, R.id.title_name})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.title_back:
                // Tapping the title text closes the screen just like the back arrow.
                case R.id.title_name:
                    finish();
                    break;
                case R.id.user_mobile_layout:
                    startActivity(new Intent(this, BindMobileActivity.class));
                    break;
                case R.id.user_celebrity_layout:
                    // Once verified, the verification row does nothing.
                    if (!UserTypeUtil.isRealNameVerified()) {
                        startActivity(new Intent(this, CelebrityActivity.class));
                    }
                    break;
                case R.id.authentication_layout:
                    // A logged-out user is sent to login with a toast, and the method returns
                    // before any dialog is built.
                    if (!UserInfo.isLogin()) {
                        startActivity(new Intent(this, LoginActivity.class));
                        showShortToast(getString(R.string.str_log_in_first));
                        return;
                    }
                    // Each tap builds a new dialog and overwrites the field, so onDestroy only
                    // dismisses the latest one.
                    dialog = new Dialog(this, R.style.MyDialog);
                    dialog.setContentView(R.layout.dialog_auth_hints);
                    TextView mHomepageTv = (TextView) dialog.findViewById(R.id.homepage_tv);
                    TextView mModifyAuthenticationTv = (TextView) dialog.findViewById(R.id.modify_authentication_tv);
                    TextView mContactServiceTv = (TextView) dialog.findViewById(R.id.contact_service_tv);
                    TextView mResignTv = (TextView) dialog.findViewById(R.id.resign_tv);

                    // Each of the four options dismisses the dialog.
                    mHomepageTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            MainApplication.userInfo.getFansCount();
                            MainApplication.userInfo.getMerit();

                            dialog.dismiss();
                        }
                    });
                    mModifyAuthenticationTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    mContactServiceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    mResignTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // Tapping outside the dialog also closes it.
                    dialog.setCanceledOnTouchOutside(true);
                    Window w = dialog.getWindow();

                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    // The dialog takes 90% of the screen width, truncated to whole pixels; a 1080
                    // px wide display gives 972.
                    int widthOfDialog = (int) (dm.widthPixels * 0.9);
                    // A failure while sizing or showing the dialog is reported here, and the click
                    // then ends with no dialog on screen.
                    try {
                        WindowManager.LayoutParams lp = w.getAttributes();
                        //获取对话框当前的参数值
                        lp.width = widthOfDialog;//宽度
                        w.setAttributes(lp);
                        // Gravity.BOTTOM anchors the narrowed dialog at the bottom edge of the
                        // screen.
                        dialog.getWindow().setGravity(Gravity.BOTTOM);
                        dialog.show();
                    } catch (Exception e) {
                        ExCatch.reportException(e);
                    }
                    break;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }
}
