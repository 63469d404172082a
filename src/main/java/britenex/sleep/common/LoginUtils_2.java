/*
 * Refreshes the session from a stored token. autoLogin reads the saved token and sends an
 * auto-login mutation through RestHelper. On a response it stores the returned user profile, token
 * and sid in UserProfileHelper, then reports "success" to the listener. The enum's single constant
 * acts as the shared instance.
 */
package britenex.sleep.common;

import android.content.Context;
import android.util.Log;

import britenex.sleep.async.RestHelper;
import britenex.sleep.async.interf.OnGetDataListener;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.helper.UMengEventBuilder;
import britenex.sleep.helper.UserProfileHelper;
import britenex.sleep.http.Mutation;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.networking.callback.IError;
import com.example.common.networking.callback.IFailure;

public enum LoginUtils_2 {

    instance;

    public void autoLogin(Context context, OnGetDataListener onGetDataListener, int code) {
        String token = UserProfileHelper.getInstance().getToken2();
        // This is the package's own TextUtils, so a stored token that is the literal text "null"
        // also counts as missing. In that case the listener is never called.
        if (TextUtils.isEmpty(token)) {
            Log.d("auto_login","29 暂无token信息");
            return;
        }
        if (token.length() > 0) {
            // The current time in milliseconds, as decimal text, is sent in the mutation alongside
            // the token.
            String timestamp = System.currentTimeMillis() + "";
            try {
                String autoLogin = Mutation.autoLogin(token, timestamp);
                LogUtils.log("AAA", "long_login:" + autoLogin);
                RestHelper.sendRawRequest("auto_login", autoLogin,
                        response -> {
                            // Each field is read from a fresh parse of the same response. A
                            // missing token or sid keeps the stored one, and a missing user leaves
                            // the profile untouched.
                            UserProfile userProfile = JSON.parseObject(JSON.parseObject(response).getString("user"), UserProfile.class);
                            if (userProfile != null) {
                                UserProfileHelper.getInstance().updateUserProfile(userProfile);
                            }

                            String newToken = JSON.parseObject(response).getString("token");
                            if (!TextUtils.isEmpty(newToken)) {
                                UserProfileHelper.getInstance().setToken2(newToken);
                            }
                            String sid = JSON.parseObject(response).getString("sid");
                            if (!TextUtils.isEmpty(sid)) {
                                UserProfileHelper.getInstance().setSid2(sid);
                            }
                            onGetDataListener.onData("success");
                        }, new IFailure() {
                            @Override
                            public void onFailure() {
                                // A network failure is only logged; the listener receives no
                                // callback on this path.
                                LogUtils.log("auto_login","65:网络异常");
                            }
                        }, new IError() {
                            @Override
                            public void onError(int code, String error) {
                                LogUtils.log("auto_login","70:"+error);
                                onGetDataListener.onData("error");
                            }
                        });
            } catch (Exception e) {
                // Only exceptions thrown while building or sending the request land here, and code
                // is used only in this log line. The error is also reported as an "Error" event,
                // and the listener is not called.
                LogUtils.log("auto_login","78" + code + "loginExceptionError: " + e.getMessage());
                new UMengEventBuilder().setEventId("Error")
                        .addData("StackTrace", LogUtils.getStackTrace())
                        .addData("auto_login", "Error:" + e.getMessage())
                        .report();
            }
        }
    }

}
