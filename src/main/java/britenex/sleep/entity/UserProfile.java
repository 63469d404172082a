/*
 * Maps the signed-in user to the ORMLite table userProfile: twelve columns whose snake_case fields
 * get camelCase accessors, such as getUserId for user_id. The token and sid are kept in the same
 * row as the profile fields.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 登录用户资料，字段与服务端返回的user一致；token、sid由登录接口另给。
 * user_id、gender可为空：更新资料时缺少的沿用旧值
 */
@DatabaseTable(tableName = "userProfile")
public class UserProfile {

    /**
     * The primary key is an app-supplied Integer, not generated. It may be null, and unboxing a
     * null from getUserId into an int throws NullPointerException.
     */
    @DatabaseField(id = true)
    private Integer user_id;

    /**
     * Columns take their names from the fields, so renaming a field such as nick_name changes the
     * column ORMLite reads.
     */
    @DatabaseField
    private String nick_name;

    @DatabaseField
    private String face_img;

    /**
     * Integer, not int, so a missing gender stays null; int g = getGender() throws when it is
     * null.
     */
    @DatabaseField
    private Integer gender;

    @DatabaseField
    private String birthday;

    @DatabaseField
    private String mobile;

    @DatabaseField
    private String account;

    /**
     * These primitive ints read 0 when unset, so a stored 0 and a never-set value look the same.
     */
    @DatabaseField
    private int total_points;

    @DatabaseField
    private int is_access;

    @DatabaseField
    private String level_img;

    @DatabaseField
    private String token;

    @DatabaseField
    private String sid;

    /**
     * getUserId and setUserId pass the nullable Integer through without defaulting it.
     */
    public Integer getUserId() {
        return user_id;
    }

    public void setUserId(Integer user_id) {
        this.user_id = user_id;
    }

    public String getNickName() {
        return nick_name;
    }

    public void setNickName(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getFaceImg() {
        return face_img;
    }

    public void setFaceImg(String face_img) {
        this.face_img = face_img;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getTotalPoints() {
        return total_points;
    }

    public void setTotalPoints(int total_points) {
        this.total_points = total_points;
    }

    public int getIsAccess() {
        return is_access;
    }

    public void setIsAccess(int is_access) {
        this.is_access = is_access;
    }

    public String getLevelImg() {
        return level_img;
    }

    public void setLevelImg(String level_img) {
        this.level_img = level_img;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
