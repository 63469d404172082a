/*
 * Receives WeChat's response after the user authorizes login and sends the returned code to the
 * server's WeChat login request. It then stores the user, token and sid that come back.
 * IWXAPI.handleIntent delivers each response by calling onReq or onResp on this handler. The
 * activity finishes on every outcome, so it lives only for the callback.
 */
package britenex.sleep.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import britenex.sleep.async.RestHelper;
import britenex.sleep.common.TextUtils;
import britenex.sleep.constant.HttpConstant;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;
import com.example.common.utils.ToastyUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信授权回调：拿到 code 后调用 wxLogin 登录，保存用户信息、token 与 sid
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    public static final String TAG = "WXEntryActivity";
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object must exist before onNewIntent can hand it intents; the last argument asks
        // the SDK to check the WeChat app's signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any response other than a successful SendAuth result, including a cancelled or denied
        // authorization, only logs its error code and closes the activity.
        if (!(resp instanceof SendAuth.Resp) || resp.errCode != BaseResp.ErrCode.ERR_OK) {
            LogUtils.log(TAG, "授权失败:" + resp.errCode);
            finish();
            return;
        }
        // The login request carries the one-time code that WeChat returned.
        String code = ((SendAuth.Resp) resp).code;
        RestHelper.sendRawRequest(HttpConstant.wxLoginPath, Mutation.wxLogin2(code),
                response -> {
                    // The response's "user" field is itself parsed as a JSON string into
                    // UserProfile; token and sid are read from the top level of the response.
                    UserProfile userProfile = JSON.parseObject(JSON.parseObject(response).getString("user"), UserProfile.class);
                    String token = JSON.parseObject(response).getString("token");
                    // An empty or absent token leaves both the parsed profile's token and the
                    // helper's stored one unchanged; sid below follows the same rule.
                    if (!TextUtils.isEmpty(token)) {
                        userProfile.setToken(token);
                        UserProfileHelper.getInstance().setToken2(token);
                    }
                    String sid = JSON.parseObject(response).getString("sid");
                    if (!TextUtils.isEmpty(sid)) {
                        userProfile.setSid(sid);
                        UserProfileHelper.getInstance().setSid2(sid);
                    }
                    // The profile is saved after token and sid are set on it, so the stored
                    // profile includes them.
                    UserProfileHelper.getInstance().updateUserProfile(userProfile);
                    finish();
                }, new IFailure() {
                    @Override
                    public void onFailure() {
                        // Network failures show a fixed error toast, while server errors below
                        // show the server's message; both close the activity.
                        ToastyUtil.showShortIconToastStyle2(getApplicationContext(), "网络错误");
                        finish();
                    }
                }, new IError() {
                    @Override
                    public void onError(int code, String msg) {
                        ToastyUtil.showShortIconToastStyle2(getApplicationContext(), msg);
                        finish();
                    }
                });
    }
}
