/*
 * Shows the signed-in user's profile summary (name, photo, city, age, signature, following and
 * follower counts) or a sign-in prompt, and routes taps on its rows to other screens. onCreateView
 * inflates the layout, binds views through ButterKnife, registers with EventBus and calls
 * refreshLoginState; an EventBusMessage of type 80 triggers the same refresh later, and
 * onDestroyView undoes the binding and the registration. Profile data comes from the shared
 * MainApplication.userInfo and UserInfo.isLogin(), and most taps check login first, sending
 * signed-out users to LoginActivity.
 */
package britenex.sleep.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.sleep.MainApplication;
import britenex.sleep.R;
import britenex.sleep.activity.MeditationRecordActivity;
import britenex.sleep.activity.PlayRecordActivity;
import britenex.sleep.activity.SafetySettingAcitvity;
import britenex.sleep.activity.SettingAcitvity;
import britenex.sleep.activity.SuggestFeedbackActivity;
import britenex.sleep.activity.UserDataActivity;
import britenex.sleep.base.BaseFragment;
import britenex.sleep.chat.ChatP2PActivity;
import britenex.sleep.chat.activity.ContactHomeActivity;
import britenex.sleep.db.CityDao;
import britenex.sleep.dynamic.activity.UserDynamicActivity;
import britenex.sleep.entity.ChatMessageBean;
import britenex.sleep.entity.EventBusMessage;
import britenex.sleep.entity.UserInfo;
import britenex.sleep.exception.ExCatch;
import britenex.sleep.activity.LoginActivity;
import britenex.sleep.manage.ImageLoadingManage;
import britenex.sleep.utils.ActivityUtil;
import britenex.sleep.utils.DateUtil;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MineFragment extends BaseFragment {

    @Bind(R.id.status_bar_fix)
    View statusBarFix;
    @Bind(R.id.user_center_top)
    LinearLayout userCenterTop;
    @Bind(R.id.no_login_img)
    ImageView noLoginImg;
    @Bind(R.id.nav_login_reg)
    LinearLayout navLoginReg;
    @Bind(R.id.nav_un_login)
    LinearLayout navUnLogin;
    @Bind(R.id.nav_user_photo)
    ImageView navUserPhoto;
    @Bind(R.id.nav_user_name)
    TextView navUserName;
    @Bind(R.id.nav_sex)
    View navSex;
    @Bind(R.id.nav_master_authentication)
    ImageView navMasterAuthentication;
    @Bind(R.id.nav_master_authentication1)
    ImageView navMasterAuthentication1;
    @Bind(R.id.nav_city_ico)
    ImageView navCityIco;
    @Bind(R.id.nav_city)
    TextView navCity;
    @Bind(R.id.nav_age)
    TextView navAge;
    @Bind(R.id.nav_message)
    TextView navMessage;
    @Bind(R.id.hua)
    TextView hua;
    @Bind(R.id.tv_user_merit_value)
    TextView tvUserMeritValue;
    @Bind(R.id.nav_user_merit_layout)
    LinearLayout navUserMeritLayout;
    @Bind(R.id.nav_user_qrcode)
    LinearLayout navUserQrcode;
    @Bind(R.id.nav_is_login)
    LinearLayout navIsLogin;
    @Bind(R.id.nav_focus_count)
    TextView navFocusCount;
    @Bind(R.id.nav_ll_focus_count)
    LinearLayout navLlFocusCount;
    @Bind(R.id.nav_fans_count)
    TextView navFansCount;
    @Bind(R.id.nav_ll_fans_count)
    LinearLayout navLlFansCount;
    @Bind(R.id.user_data_dynamics)
    TextView userDataDynamics;
    @Bind(R.id.user_data_dynamic_layout)
    LinearLayout userDataDynamicLayout;
    @Bind(R.id.nav_gongde_count)
    TextView navGongdeCount;
    @Bind(R.id.nav_ll_gongde_count)
    LinearLayout navLlGongdeCount;
    @Bind(R.id.user_center_data_layout)
    LinearLayout userCenterDataLayout;
    @Bind(R.id.dynamic_img)
    ImageView dynamicImg;
    @Bind(R.id.dynamic_record_layout)
    RelativeLayout dynamicRecordLayout;
    @Bind(R.id.play_record_img)
    ImageView playRecordImg;
    @Bind(R.id.play_record_layout)
    RelativeLayout playRecordLayout;
    @Bind(R.id.meditation_img)
    ImageView meditationImg;
    @Bind(R.id.meditation_layout)
    RelativeLayout meditationLayout;
    @Bind(R.id.online_img)
    ImageView onlineImg;
    @Bind(R.id.online_layout)
    RelativeLayout onlineLayout;
    @Bind(R.id.help_img)
    ImageView helpImg;
    @Bind(R.id.help_layout)
    RelativeLayout helpLayout;
    @Bind(R.id.safe_img)
    ImageView safeImg;
    @Bind(R.id.safe_layout)
    RelativeLayout safeLayout;
    @Bind(R.id.set_img)
    ImageView setImg;
    @Bind(R.id.setting_layout)
    RelativeLayout settingLayout;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_view)
    View titleView;


    /**
     * Face image path placed on the ChatMessageBean that onViewClicked builds for the
     * online_layout chat; no other code shown here reads it.
     */
    private String defaultFaceImage = "/Media/user/a3cf2f1e4f7c41c0bdf3dfbbf7e083a9.jpg";
    /**
     * Sender name placed on the same chat bean; like defaultFaceImage, only the online_layout
     * click case reads it.
     */
    private String defaultSendName = "小帮手";
    /**
     * Turns userInfo's city id into a display name in refreshLoginState; it is assigned in
     * onCreateView before the first refresh, so that refresh can rely on it.
     */
    private CityDao cityDao;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout attributes from fragment_mine are
        // not resolved against container; the fragment manager attaches the returned view itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_mine, null);
        // Binding has to come before any view field is touched: titleName and refreshLoginState
        // below read fields that stay null until this call.
        ButterKnife.bind(this, view);
        getContext();
        cityDao = CityDao.getInstance();
        // This registration is paired with the unregister in onDestroyView; EventBus throws when
        // an already registered subscriber registers again, so the pair must stay in step for the
        // view to be recreated.
        EventBus.getDefault().register(this);
        titleName.setText(getString(R.string.mine));
        // Fills the header once at creation; later login changes arrive through onEventMainThread.
        refreshLoginState();
        return view;
    }

    /**
     * 根据登录状态刷新界面
     */
    private void refreshLoginState() {
        // Any exception from userInfo, cityDao, DateUtil or the image loader is reported through
        // ExCatch and swallowed, so a failure midway leaves the views partly updated rather than
        // crashing the fragment.
        try {
            // The two branches set opposite visibility: signed in shows navIsLogin and the data
            // row and hides the navUnLogin prompt, signed out does the reverse.
            if (UserInfo.isLogin()) {
                navIsLogin.setVisibility(View.VISIBLE);
                navUnLogin.setVisibility(View.GONE);
                userCenterDataLayout.setVisibility(View.VISIBLE);
                navUserName.setText(MainApplication.userInfo.getName());
                ImageLoadingManage.loadUserFaceImage(navUserPhoto);
                //显示城市
                int cityId = MainApplication.userInfo.getCityId();
                // A city id of 0 hides both the city text and its icon; any other id is looked up
                // through cityDao and both are shown.
                if (cityId == 0) {
                    navCity.setVisibility(View.GONE);
                    navCityIco.setVisibility(View.GONE);
                } else {
                    String city = cityDao.getCityName(cityId);
                    navCity.setText(city);
                    navCity.setVisibility(View.VISIBLE);
                    navCityIco.setVisibility(View.VISIBLE);
                }

                // TextUtils.isEmpty treats null and an empty string alike; without a birthday the
                // age is measured from the fixed date "2002.1.1". Either way the age is
                // DateUtil.yearsBetween of today, formatted with DateUtil.DATE_FORMAT, and the
                // birth date, followed by the age suffix string.
                if (TextUtils.isEmpty(MainApplication.userInfo.getBirthday())) {
                    int age = DateUtil.yearsBetween(DateUtil.formatNow(DateUtil.DATE_FORMAT), "2002.1.1");
                    navAge.setText(age + getString(R.string.age));
                    navAge.setVisibility(View.VISIBLE);
                } else {
                    int age = DateUtil.yearsBetween(DateUtil.formatNow(DateUtil.DATE_FORMAT), MainApplication.userInfo.getBirthday());
                    navAge.setText(age + getString(R.string.age));
                    navAge.setVisibility(View.VISIBLE);
                }


                //个人签名
                if ("".equals(MainApplication.userInfo.getSignFaith())) {

                    // Only an exact empty signature gets the placeholder text; because the check
                    // is "".equals, a null signature falls to the else branch and is passed to
                    // setText unchanged.
                    navMessage.setText(getString(R.string.super_lazy));
                } else {

                    navMessage.setText(MainApplication.userInfo.getSignFaith());
                }
                // Positive counts are shown as they are; zero or a negative value shows "0", so a
                // stars count of -2 displays 0.
                if (MainApplication.userInfo.getStarsCount() > 0) {
                    navFocusCount.setText(MainApplication.userInfo.getStarsCount() + "");
                } else {
                    int starsCount = 0;
                    navFocusCount.setText(starsCount + "");
                }
                // The fans count follows the same rule as the following count above.
                if (MainApplication.userInfo.getFansCount() > 0) {
                    navFansCount.setText(MainApplication.userInfo.getFansCount() + "");
                } else {
                    int fansCount = 0;
                    navFansCount.setText(fansCount + "");
                }
            } else {
                // 用户中心没有登录不显示任何信息

                navIsLogin.setVisibility(View.GONE);
                // Signed out, the prompt and noLoginImg's resource drawable are shown; the name,
                // city, age and count text views keep whatever text they last had and are not
                // cleared.
                navUnLogin.setVisibility(View.VISIBLE);
                userCenterDataLayout.setVisibility(View.GONE);
                ImageLoadingManage.loadResourceImage(getContext(), R.drawable.ic_user_diff_info2x, noLoginImg);
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }


    /**
     * The id list must match the listeners that MineFragment$$ViewBinder installs; every click
     * arrives here and is told apart by view id. Most cases open their screen only when
     * UserInfo.isLogin() is true and otherwise open LoginActivity with a short unlogin toast; the
     * settings row and the sign-in prompt skip the check.
     */
    @OnClick({R.id.dynamic_record_layout, R.id.play_record_layout, R.id.meditation_layout, R.id.online_layout, R.id.help_layout, R.id.safe_layout, R.id.setting_layout, R.id.nav_un_login, R.id.nav_ll_focus_count, R.id.nav_ll_fans_count, R.id.nav_user_qrcode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dynamic_record_layout://动态
                // The dynamic screen gets the user's code, name and face image code as string
                // extras through ActivityUtil; signed-out users go straight to LoginActivity with
                // no toast in this case.
                if (UserInfo.isLogin()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("user_code", MainApplication.userInfo.getCode());
                    bundle.putString("user_name", MainApplication.userInfo.getName());
                    bundle.putString("user_face_image", MainApplication.userInfo.getFaceImageCode());
                    ActivityUtil.startActivity(getContext(), UserDynamicActivity.class, bundle);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.play_record_layout://播放记录
                if (UserInfo.isLogin()) {
                    startActivity(new Intent(getContext(), PlayRecordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.meditation_layout://冥想记录
                if (UserInfo.isLogin()) {
                    startActivity(new Intent(getContext(), MeditationRecordActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.online_layout://在线客服
                if (UserInfo.isLogin()) {
                    if (UserInfo.isLogin()) {
                        // Builds the chat entry for the support conversation from
                        // defaultFaceImage, defaultSendName, zero unread messages, the user's code
                        // and a fixed sender code.
                        Intent intent = new Intent(getContext(), ChatP2PActivity.class);
                        Bundle bundle = new Bundle();
                        ChatMessageBean item = new ChatMessageBean();
                        item.setFaceImageCode(defaultFaceImage);
                        item.setSendName(defaultSendName);
                        item.setUnReadNums(0L);
                        item.setMyUserCode(MainApplication.userInfo.getCode());
                        item.setSendCode("fvrfzzZCzGLW");
                        bundle.putSerializable("item", item);
                        // The bean is stored as a Serializable inside a Bundle, and that Bundle is
                        // itself the "item" extra, so reading it back takes getBundleExtra("item")
                        // and then getSerializable("item").
                        intent.putExtra("item", bundle);
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToast(getString(R.string.unlogin), Toast.LENGTH_SHORT);
                    ActivityUtil.startActivity(getContext(), LoginActivity.class);
                }
                break;
            case R.id.help_layout://帮助反馈
                if (UserInfo.isLogin()) {
                    startActivity(new Intent(getContext(), SuggestFeedbackActivity.class));
                } else {
                    Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.safe_layout://安全
                if (!UserInfo.isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                } else {
                    startActivity(new Intent(getContext(), SafetySettingAcitvity.class));
                }
                break;
            case R.id.setting_layout://设置
                // Settings opens whether or not a user is signed in.
                startActivity(new Intent(getContext(), SettingAcitvity.class));
                break;
            case R.id.nav_un_login://未登录
                startActivity(new Intent(getContext(), LoginActivity.class));
                break;
            case R.id.nav_ll_focus_count://关注
                if (UserInfo.isLogin()) {
                    // Following and followers open the same ContactHomeActivity with the user's
                    // code, told apart by contact_position: 0 here for following, 1 in the
                    // followers case below.
                    startActivity(new Intent(getContext(), ContactHomeActivity.class).putExtra("user_code", MainApplication.userInfo.getCode()).putExtra("contact_position", 0));
                } else {
                    Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                    ActivityUtil.startActivity(getContext(), LoginActivity.class);
                }
                break;
            case R.id.nav_ll_fans_count://粉丝
                if (UserInfo.isLogin()) {
                    startActivity(new Intent(getContext(), ContactHomeActivity.class).putExtra("user_code", MainApplication.userInfo.getCode()).putExtra("contact_position", 1));
                } else {
                    Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                    ActivityUtil.startActivity(getContext(), LoginActivity.class);
                }
                break;
            case R.id.nav_user_qrcode:
                if (UserInfo.isLogin()) {
                    // The QR code entry opens UserDataActivity with no extras.
                    startActivity(new Intent(getContext(), UserDataActivity.class));
                } else {
                    Toast.makeText(getContext(), getString(R.string.unlogin), Toast.LENGTH_SHORT).show();
                    ActivityUtil.startActivity(getContext(), LoginActivity.class);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventBusMessage messge) {
        try {
            switch (messge.getType()) {
                case 80:
                    refreshLoginState();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            ExCatch.reportException(e);
        }
    }

    @Override
    public void onDestroyView() {
        // ButterKnife.unbind nulls every bound field and unregister stops further events, so once
        // both calls have run no event can reach refreshLoginState and its null views.
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

}
