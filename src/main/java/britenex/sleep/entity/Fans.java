/*
 * Holds one user profile from a follower or followed list as a plain serializable bean. Each of
 * its fourteen private fields has a paired getter and setter that store or return the value
 * unchanged, with no validation. isFocous and isSelect start false, SignFaith starts as an empty
 * string, and toString builds a debug string from most of the fields.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class Fans implements Serializable{

    private String CreateTime; //首次关注时间
    private int MeritValue;//功德值
    private int IsTwoWay;//是否为双向关注（1--是，0--否）
    private String FaceImageCode;//头像
    private String Name;//用户名
    private String RealName;//用户真实姓名
    private int Sex;//性别
    private String Birthday;
    private int CityId;
    private int UserTypeValue;
    private String Code;//用户ID序列号
    /**
     * Starts as an empty string rather than null, so reading it before any setter returns "";
     * setSignFaith(null) still stores null.
     */
    private String SignFaith = "";//个人签名
    /**
     * Defaults to false. The accessors are named isFocous and setFocous, so JavaBeans
     * introspection sees a property called focous.
     */
    private boolean isFocous = false;//是否已经关注
    /**
     * Has no initialiser, so it takes the Java default of false.
     */
    private boolean isSelect;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getMeritValue() {
        return MeritValue;
    }

    public void setMeritValue(int MeritValue) {
        this.MeritValue = MeritValue;
    }

    public int getIsTwoWay() {
        return IsTwoWay;
    }

    public void setIsTwoWay(int IsTwoWay) {
        this.IsTwoWay = IsTwoWay;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public void setFaceImageCode(String FaceImageCode) {
        this.FaceImageCode = FaceImageCode;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public int getUserTypeValue() {
        return UserTypeValue;
    }

    public void setUserTypeValue(int userTypeValue) {
        UserTypeValue = userTypeValue;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public String getSignFaith() {
        return SignFaith;
    }

    public void setSignFaith(String SignFaith) {
        this.SignFaith = SignFaith;
    }

    public boolean isFocous() {
        return isFocous;
    }

    public void setFocous(boolean focous) {
        isFocous = focous;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Leaves out Birthday, CityId, UserTypeValue and isFocous, so those values never appear in
     * logged output.
     */
    @Override
    public String toString() {
        return "Fans{" +
                "CreateTime='" + CreateTime + '\'' +
                ", MeritValue=" + MeritValue +
                ", IsTwoWay=" + IsTwoWay +
                ", FaceImageCode='" + FaceImageCode + '\'' +
                ", Name='" + Name + '\'' +
                ", RealName='" + RealName + '\'' +
                ", Sex=" + Sex +
                ", Code='" + Code + '\'' +
                ", SignFaith='" + SignFaith + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }



}
