/*
 * Holds the signed-in user's profile as a lazily loaded single instance. The profile JSON lives
 * under one preference key, while token and sid live under their own keys and are merged in on
 * load. A user counts as logged in whenever a profile can be found in memory or in storage.
 * updateUserProfile saves a new profile, notifying state listeners on the first one and info
 * listeners on later ones. logout clears all three stored values and notifies state listeners with
 * false.
 */
package britenex.sleep.helper;

import android.content.Context;

import britenex.sleep.MainApplication;
import britenex.sleep.common.PreferencesUtil;
import britenex.sleep.common.TextUtils;
import britenex.sleep.entity.UserProfile;

import com.alibaba.fastjson.JSON;
import com.example.common.LogUtils;
import com.example.common.SpUtil;
import com.example.common.utils.CollationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 个人信息管理类
 */
public class UserProfileHelper {
    public final static String TAG = "UserProfileHelper";
    public static final String KEY_USER_INFO = "user_info_key";
    private UserProfile userProfile;

    /**
     * Both listener lists are created on the first add; the contains check keeps a listener from
     * being registered twice.
     */
    private List<OnLoginInfoChange> infoListeners;//用户信息
    //登录状态监听
    private List<OnLoginStateChange> stateListeners;
    private static UserProfileHelper instance;
    private Context context = MainApplication.getAppContext();

    // 将构造函数设置为私有
    private UserProfileHelper() {
    }

    public static UserProfileHelper getInstance() {
        // 双重检查锁定以确保线程安全
        if (instance == null) {
            synchronized (UserProfileHelper.class) {
                if (instance == null) {
                    instance = new UserProfileHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 添加登录信息改变监听事件
     *
     * @param listener 添加登录信息改变监听事件
     */
    public void addInfoChangeListener(OnLoginInfoChange listener) {
        if (infoListeners == null) {
            infoListeners = new ArrayList<>();
        }
        if (!infoListeners.contains(listener)) {
            infoListeners.add(listener);
        }
    }

    /**
     * 添加登录态改变监听事件
     *
     * @param listener 添加登录态改变监听事件
     */
    public void addStateChangeListener(OnLoginStateChange listener) {
        if (stateListeners == null) {
            stateListeners = new ArrayList<>();
        }
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener);
        }
    }

    /**
     * 得到sid
     *
     * @return sid
     */
    public String getSid2() {
        // Logged out yields an empty string; otherwise it returns the profile's sid, which
        // loadUserProfile fills from its own preference key.
        if (!UserProfileHelper.isLoggedIn()) {
            return "";
        }
        return UserProfileHelper.getInstance().getUserProfile().getSid();
    }

    /**
     * 得到token
     *
     * @return token
     */
    public String getToken2() {
        if (!UserProfileHelper.isLoggedIn()) {
            return "";
        }
        return UserProfileHelper.getInstance().getUserProfile().getToken();
    }

    public UserProfile getUserProfile() {
        // May read storage. Each call loads from preferences while no profile is cached, including
        // after logout, and the result stays null when nothing is stored.
        if (userProfile == null) {
            loadUserProfile();
        }
        return userProfile;
    }

    public void loadUserProfile() {
        String profileJson = SpUtil.getValue(KEY_USER_INFO);
        // With no stored JSON the cached profile is left unchanged rather than cleared.
        if (!TextUtils.isEmpty(profileJson)) {
            // Token and sid are then overwritten from their separate keys, so any values inside
            // the JSON are replaced.
            userProfile = JSON.parseObject(profileJson, UserProfile.class);
            String token = PreferencesUtil.getString2(MainApplication.getAppContext(), "login_long_token");
            userProfile.setToken(token);
            String sid = PreferencesUtil.getString2(MainApplication.getAppContext(), "sid");
            userProfile.setSid(sid);
        }

    }

    /**
     * 判断用户是否已经登录
     * @return true用户已登录，false未登录
     */
    public static boolean isLoggedIn() {
        // Has the side effect of loading the profile from storage while none is cached.
        return UserProfileHelper.getInstance().getUserProfile() != null;
    }

    /**
     * 移除登录信息改变监听事件
     *
     * @param listener 移除登录信息改变监听事件
     */
    public void removeInfoChangeListener(OnLoginInfoChange listener) {
        // A listener must have been added first, because the list exists only after the first add.
        if (listener != null) {
            infoListeners.remove(listener);
        }
    }

    /**
     * 移除登录态改变监听事件
     *
     * @param listener 移除登录态改变监听事件
     */
    public void removeStateChangeListener(OnLoginStateChange listener) {
        if (listener != null) {
            stateListeners.remove(listener);
        }
    }

    /**
     * 更新用户信息
     *
     * @param userProfile 用户信息
     */
    public synchronized void updateUserProfile(UserProfile userProfile) {
        if (userProfile != null) {
            // The first profile counts as a login: state listeners get true, and info listeners
            // are not told.
            if (this.userProfile == null) {
                this.userProfile = userProfile;
                if (!CollationUtils.isEmpty(stateListeners)) {
                    for (UserProfileHelper.OnLoginStateChange stateListener : stateListeners) {
                        stateListener.onStateChanged(true);
                    }
                }
            } else {
                // 新信息缺少的字段沿用旧信息
                UserProfile oldProfile = this.userProfile;
                // The caller's object becomes the cached one and is changed in place. Only userId
                // and gender fall back to the old values when missing; for example, old userId 42
                // and new null keeps 42. Every other field, null or not, comes from the new
                // object.
                this.userProfile = userProfile;
                this.userProfile.setUserId(userProfile.getUserId() != null ? userProfile.getUserId() : oldProfile.getUserId());
                this.userProfile.setGender((userProfile.getGender() == null ? oldProfile : userProfile).getGender());

                if (!CollationUtils.isEmpty(infoListeners)) {
                    for (UserProfileHelper.OnLoginInfoChange infoListener : infoListeners) {
                        infoListener.onInfoChanged(true, this.userProfile);
                    }
                }
            }

            String userProfileJson = JSON.toJSONString(this.userProfile);
            LogUtils.log(TAG, "updateUserProfile:" + userProfileJson);
            // Saves the merged profile JSON; token and sid keep their own keys, which this method
            // does not write.
            SpUtil.putString(UserProfileHelper.KEY_USER_INFO, userProfileJson);
        } else
            LogUtils.log("auto_login", "null");
    }

    /**
     * 设置token
     *
     * @param token token
     */
    public void setToken2(String token) {
        // The preference is written even when logged out, so the next load picks the token up.
        if (UserProfileHelper.isLoggedIn()) {
            UserProfileHelper.getInstance().getUserProfile().setToken(token);
        }
        PreferencesUtil.putString2(MainApplication.getAppContext(), "login_long_token", token);
    }

    /**
     * 登出
     */
    public synchronized void logout() {
        if (userProfile != null) {
            // Sid and token are cleared while userProfile is still set, and the stored JSON is
            // removed before nulling. A later getUserProfile therefore finds nothing to reload,
            // and the user stays logged out.
            setSid2("");
            setToken2("");
            SpUtil.remove(UserProfileHelper.KEY_USER_INFO);
            userProfile = null;
            if (!CollationUtils.isEmpty(stateListeners)) {
                for (UserProfileHelper.OnLoginStateChange stateListener : stateListeners) {
                    stateListener.onStateChanged(false);
                }
            }
        }
    }

    /**
     * 设置sid
     *
     * @param sid sid
     */
    public void setSid2(String sid) {
        if (UserProfileHelper.isLoggedIn()) {
            UserProfileHelper.getInstance().getUserProfile().setSid(sid);
        }
        PreferencesUtil.putString2(MainApplication.getAppContext(), "sid", sid);
    }

    /**
     * 用户信息改变时的回调
     */
    public interface OnLoginInfoChange {
        /**
         * 用户信息改变时的回调
         *
         * @param isLogin     是否已经登录
         * @param userProfile 用户信息
         */
        void onInfoChanged(boolean isLogin, UserProfile userProfile);
    }

    /**
     * 用户登录态改变时的回调
     */
    public interface OnLoginStateChange {
        /**
         * 用户登录态改变时的回调
         *
         * @param isLogin true 未登录转登录，false登录转未登录
         */
        void onStateChanged(boolean isLogin);
    }
}
