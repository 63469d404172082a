/*
 * WeChat login screen: the login button does nothing beyond a bounce animation and a toast until
 * the agreement checkbox (agreeIcon's selected state) is ticked. With agreement, an installed
 * WeChat and no current login, it sends one auth request through IWXAPI and closes the screen two
 * seconds later. Other controls close without logging in or open the user and privacy agreements
 * in WebViewActivity. Sizes scale by an 812 dp screen height through CustomAdapt.
 */
package britenex.sleep.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import britenex.sleep.R;
import britenex.sleep.base.BaseActivity;
import britenex.sleep.config.AppStr;
import britenex.sleep.config.ServerUrl;
import britenex.sleep.dialog.LoadingDialogLogin;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.utils.Common;
import britenex.sleep.view.OnMultiClickListener;

import com.example.common.LogUtils;
import com.example.common.anim.SpringScaleInterpolator;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import me.jessyan.autosize.internal.CustomAdapt;

public class LoginActivity extends BaseActivity implements CustomAdapt {

    private IWXAPI wxApi;
    ImageView agreeIcon;
    ConstraintLayout wxLoginLayout;
    TextView unLoginText;
    TextView userProtocolText;
    TextView privacyProtocolText;
    LoadingDialogLogin loadingDialog2;
    String wxCode = "";//保存微信登陆code
    protected static String TAG11 = "LoginActivity1";
    /**
     * Stays -1 when the launching intent has no extras; readLoginSource sets it to 0 when extras
     * lack the type key.
     */
    int loginSource = -1;
    /**
     * Holds sendReq's result, so a request WeChat refused can be retried, while a second tap after
     * success just closes the screen.
     */
    private boolean isSendAuth = false; // 标记是否发起微信登陆

    private void readLoginSource() {
        if (getIntent().getExtras() != null) {
            loginSource = getIntent().getExtras().getInt(AppStr.typeKey, 0);
        }
    }

    private void initViews() {//注册监听.
        agreeIcon = findViewById(R.id.agree_icon);
        View agreementLayout = findViewById(R.id.agreement_layout);
        wxLoginLayout = findViewById(R.id.wx_login_layout);
        unLoginText = findViewById(R.id.unLogin);//不登录

        userProtocolText = findViewById(R.id.user_protocol);//用户协议
        privacyProtocolText = findViewById(R.id.privacy_protocol);

        //添加选中事件
        View.OnClickListener listener = v -> {
            LogUtils.log(TAG11, "onClickListener");
            if (agreeIcon.isSelected()) {
                agreeIcon.setSelected(false);
            } else {
                agreeIcon.setSelected(true);
            }
        };
        agreeIcon.setOnClickListener(listener); //同意协议
        findViewById(R.id.agree).setOnClickListener(listener);//点击同意协议

        //弹性动画
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(agreementLayout, "scaleX", 1.0f, 0.9f, 1.1f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(agreementLayout, "scaleY", 1.0f, 0.9f, 1.1f, 1.0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(2000);
        animatorSet.setInterpolator(new SpringScaleInterpolator(.1f));
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.start();

        unLoginText.setOnClickListener(v -> {//"暂不登录，随便看看"
            //友盟统计
            new UMengEventBuilder().setEventId("Wx_Login").addData("name", "不登录随便看看").report();
            finish();
        });

        wxLoginLayout.setOnClickListener(new OnMultiClickListener(v -> {//微信登陆处理
            LogUtils.log(TAG11, "184 点击--");
            if (agreeIcon.isSelected()) {
                if (wxApi.isWXAppInstalled()) {
                    if (!UserProfileHelper.isLoggedIn()) {
                        LogUtils.log(TAG11, "187---请求code");
                        sendWxAuth();
                        // The screen closes after 2000 ms whether or not the auth request
                        // succeeded; Handler() posts to the current thread's looper, here the main
                        // thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 2000);
                    } else {
//                        用户处于已登录状态
                        finish();
                        LogUtils.log(TAG11, "登录成功---请求code");

                    }
                } else {
                    Toast.makeText(this, "请先安装微信", Toast.LENGTH_SHORT).show();
                }
            } else {
                animatorSet.start();
                Toast.makeText(this, "请勾选同意协议", Toast.LENGTH_SHORT).show();
            }
        }));

        privacyProtocolText.setOnClickListener(v -> {//隐私协议
            String privacyUrl = ServerUrl.privacyUrl;
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(AppStr.pathKey, privacyUrl);
            intent.putExtra(AppStr.titleNameKey, getResources().getString(R.string.privacy_protocol));
            startActivity(intent);
        });
        userProtocolText.setOnClickListener(v -> {//用户协议
            String agreementUrl = ServerUrl.agreementUrl;
            Log.d("wel", "" + agreementUrl);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(AppStr.pathKey, agreementUrl);
            intent.putExtra(AppStr.titleNameKey, getResources().getString(R.string.user_protocol));
            startActivity(intent);
        });
    }

    //发起查询授权
    private void sendWxAuth() {
        if (!isSendAuth) {
            LogUtils.log(TAG11, "isSendAuth1:" + isSendAuth);
            SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo asks WeChat for the user's profile; state is echoed back unchanged
            // with the auth reply.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            isSendAuth = wxApi.sendReq(req);
            LogUtils.log(TAG11, "isSendAuth2:" + isSendAuth);
            //友盟统计
            new UMengEventBuilder()
                    .setEventId("Wx_Login")
                    .addData("name", "微信登陆")
                    .report();
        } else {
            LogUtils.log(TAG11, "260-----repeat send auth");
            // A repeat attempt after an accepted request only closes the screen.
            finish();
        }
    }


    @Override
    public void finish() {
        super.finish();
        // The loading dialog is dismissed on finish so it does not outlive the activity window.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi is created before initViews so the login click listener has a client to call; true
        // asks the SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);//第二个参数是指应用的id,也就是appkey
        Common.setupActivity(this);
        Common.setStatusBarMode(this, true);
        setContentView(R.layout.wx_layout);
        initViews();
        // The intent extras are read after the views exist; the loading dialog is built last and
        // is not shown here.
        readLoginSource();
        loadingDialog2 = new LoadingDialogLogin(this);
        loadingDialog2.setMessage("正在登录中");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth false, AndroidAutoSize scales this screen so 812 dp fills the screen
        // height.
        return 812;
    }

    @Override
    public boolean isBaseOnWidth() {
        return false;
    }//没有基于宽度的尺寸

}
