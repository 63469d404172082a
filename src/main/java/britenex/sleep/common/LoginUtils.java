/*
 * Restores a login session from the long token and sid kept in preferences by sending an
 * auto-login mutation and, on success, storing the returned user and credentials in
 * mainApplication, the UserDao database, App statics and preferences. With an empty stored token
 * no query is built and no callback fires. The listener hears only about success; an error shows a
 * toast, and every outcome is also reported as a MobclickAgent event.
 */
package britenex.sleep.common;

import android.content.Context;
import android.widget.Toast;

import britenex.sleep.async.GqlQueryAsy;
import britenex.sleep.async.interf.OnGetDataListener;
import britenex.sleep.config.App;
import britenex.sleep.db.UserDao;
import britenex.sleep.entity.UserProfile;
import britenex.sleep.http.Mutation;
import britenex.sleep.mainApplication;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;

public class LoginUtils {

    /**
     * Created per instance from the constructor's context; receives the parsed profile after a
     * successful auto-login.
     */
    UserDao userDao;
    OnGetDataListener listener;
    Context context;

    public LoginUtils(Context context) {
        this.userDao = new UserDao(context);
        this.context = context;
    }

    /**
     * switchType is only prefixed to each MobclickAgent event label, so with switchType 2 a
     * success is reported as "2success".
     */
    public void autoLogin(OnGetDataListener listener, int switchType) {
        String loginLongToken = PreferencesUtil.getString(context, "login_long_token");
        // App.sid is overwritten from preferences even when no request follows.
        App.sid = PreferencesUtil.getString(context, "sid");
        if (loginLongToken.length() > 0) {
            // The client id is the current time in milliseconds as a decimal string, so each call
            // sends a different value.
            String x_api_client_id = System.currentTimeMillis() + "";
            // The stored token becomes App.token before the response arrives and stays there
            // unless the response supplies a new one.
            App.token = loginLongToken;
            GqlQueryAsy gqlQueryAsy = new GqlQueryAsy(context, Mutation.autoLogin(loginLongToken, x_api_client_id), res -> {
                try {
                    if (!TextUtils.isEmpty(res)) {
                        JSONObject jsonObject = JSON.parseObject(res);
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONObject autoLoginObj = dataObj.getJSONObject("auto_login");
                        String error = autoLoginObj.getString("error");
                        if (TextUtils.isEmpty(error)) {
                            // A missing object anywhere in data.auto_login.result.user throws
                            // inside the try and ends as the loginExceptionError event, without
                            // calling listener.
                            String userStr = autoLoginObj.getJSONObject("result")
                                    .getJSONObject("user").toJSONString();
                            mainApplication.setUserProfile(JSON.parseObject(userStr, UserProfile.class));
                            userDao.saveUser(mainApplication.userProfile);
                            // A token on the user object wins; only without it are the
                            // result-level token and sid read, so sid is refreshed only in that
                            // branch.
                            String token = mainApplication.userProfile.getToken();
                            if (!TextUtils.isEmpty(token)) {
                                App.token = token;
                                PreferencesUtil.putString(context, "login_long_token", token);
                            } else {
                                token = autoLoginObj.getJSONObject("result").getString("token");
                                if (!TextUtils.isEmpty(token)) {
                                    mainApplication.userProfile.setToken(token);
                                    App.token = token;
                                    PreferencesUtil.putString(context, "login_long_token", token);
                                }
                                String sid = autoLoginObj.getJSONObject("result").getString("sid");
                                if (!TextUtils.isEmpty(sid)) {
                                    mainApplication.userProfile.setSid(sid);
                                    PreferencesUtil.putString(context, "sid", mainApplication.userProfile.getSid());
                                    App.sid = mainApplication.userProfile.getSid();
                                }
                            }
                            // Called after the profile and credentials are stored, so the listener
                            // can read them from mainApplication and App.
                            listener.onGetData("success");
                            MobclickAgent.onEvent(context, "auto_login", switchType + "success");
                        } else {
                            Toast.makeText(context, "" + error, Toast.LENGTH_LONG).show();
                            MobclickAgent.onEvent(context, "auto_login", switchType + "Error: " + error);
                        }
                    } else {
                        MobclickAgent.onEvent(context, "auto_login", switchType + "loginEmptyError");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MobclickAgent.onEvent(context, "auto_login", switchType + "loginExceptionError: " + e.getMessage());
                }
            });
        }
    }

    public void sendAuthMutation(String token, String sid, OnGetDataListener listener) {
        GqlQueryAsy queryAsy = new GqlQueryAsy(context, Mutation.auth(token, sid), res -> {

        });
    }
}
