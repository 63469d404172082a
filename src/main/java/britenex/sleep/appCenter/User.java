/*
 * Static helpers that each build an AppCall by handing AppCall.PostCenter a dotted call name
 * followed by the caller's arguments, in the order given. No state is kept here and no argument is
 * checked or changed, so callers must pass values in the order each call name expects.
 */
package britenex.sleep.appCenter;

import britenex.sleep.entity.AppCall;

public class User {
    /**
     * 日志发表
     */
    public static AppCall AddLog(String content, String picture, int privacy) {
        // Routed under the "UserGood" prefix rather than "User"; content, picture and privacy are
        // passed on in that order.
        return AppCall.PostCenter("UserGood.AddLog", content, picture, privacy);
    }

    /**
     * 查询是否已经登录
     */
    public static AppCall Logined() {
        return AppCall.PostCenter("User.Logined");
    }

    public static AppCall ModifyInfoSingle(String cityId) {
        // Puts the literal key "CityId" ahead of the value, so this variant can only carry the
        // city field; other fields go through modifyInfo with a JSON string.
        return AppCall.PostCenter("User.ModifyInfoSingle", "CityId", cityId);
    }

    public static AppCall checkNameIsUpdate() {
        return AppCall.PostCenter("User.CheckNameIsUpdate");
    }

    public static AppCall getUserInfo() {
        return AppCall.PostCenter("User.GetUserInfo");
    }

    public static AppCall logOut() {
        return AppCall.PostCenter("User.Logout");
    }

    public static AppCall login(String account, String password, int id, String tag) {
        // login and loginNew take the same four arguments in the same order and differ only in the
        // call name they send.
        return AppCall.PostCenter("User.Login", account, password, id, tag);
    }

    public static AppCall loginNew(String account, String password, int userId, String deviceToken) {
        return AppCall.PostCenter("User.LoginNew", account, password, userId, deviceToken);
    }

    public static AppCall mobileCheckCode(String mobile, String smsCode, int type) {
        return AppCall.PostCenter("User.MobileCheckCode", mobile, smsCode, type);
    }

    public static AppCall mobileRegist(String mobile, String smsCode, String password, String extends1) {
        return AppCall.PostCenter("User.MobileRegist", mobile, smsCode, password, extends1);
    }

    public static AppCall mobileRegistNew(String mobile, String smsCode, String password, String extends1, String id, int userId) {
        // Takes the same first four arguments as mobileRegist, then appends id as a string and
        // userId as an int.
        return AppCall.PostCenter("User.MobileRegistNew", mobile, smsCode, password, extends1, id, userId);
    }

    public static AppCall modifyFace(String name) {
        return AppCall.PostCenter("User.ModifyFace", name);
    }

    public static AppCall modifyInfo(String json) {
        return AppCall.PostCenter("User.ModifyInfo", json);
    }

    public static AppCall modifyName(String name) {
        return AppCall.PostCenter("User.ModifyName", name);
    }

    public static AppCall modifyPassword(String oldPassword, String newPassword) {
        return AppCall.PostCenter("User.ModifyPassword", oldPassword, newPassword);
    }

    public static AppCall modifyPasswordNew(String oldPassword, String newPassword) {
        return AppCall.PostCenter("User.ModifyPasswordNew", oldPassword, newPassword);
    }

    public static AppCall postDown(String name, String postName, String count) {
        return AppCall.PostCenter("User.PostDown", name, postName, count);
    }

    public static AppCall postFollow(String name, int count) {
        // Routed under the "UserRelation" prefix, unlike the other helpers in this group.
        return AppCall.PostCenter("UserRelation.PostFollow", name, count);
    }

    public static AppCall resetPassword(String date) {
        return AppCall.PostCenter("User.ResetPassword", date);
    }

    public static AppCall resetPasswordEmail(String date) {
        // The call name here is "User.ResetPasswordByEmail", which does not match the method name
        // pattern used elsewhere.
        return AppCall.PostCenter("User.ResetPasswordByEmail", date);
    }

    public static AppCall resetPasswordNew(String word) {
        return AppCall.PostCenter("User.ResetPasswordNew", word);
    }

    public static AppCall sendMobileCheckCode(String word, int count) {
        return AppCall.PostCenter("User.SendMobileCheckCode", word, count);
    }

    public static AppCall sendMobileCheckCodeNew(String word, int count) {
        return AppCall.PostCenter("User.SendMobileCheckCodeNew", word, count);
    }

    public static AppCall getUserInfo(String word) {
        // Sends the same "User.GetUserInfo" name as the no-argument overload above and differs
        // only by the extra string argument.
        return AppCall.PostCenter("User.GetUserInfo", word);
    }
}
