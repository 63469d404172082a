/*
 * Holds the profile and status values of one user as a plain bean with one getter and setter per
 * field, and unlike the other entity beans it is not Serializable. The static isLogin ties the
 * class to MainApplication.userInfo, so login state depends on that shared field being set and
 * cleared elsewhere, not on any instance here. IsRelation can be written through two setters,
 * setIsRelation and setRelation, which store the same field. toString prints only part of the
 * fields.
 */
package britenex.sleep.entity;

import britenex.sleep.MainApplication;

/**
 * Not Serializable, so Java serialization of an instance, or of an object holding one, throws
 * NotSerializableException.
 */
public class UserInfo {

    /**
     * 基础信息
     */

    private String Code; //用户编码


    private String Name; //用户昵称


    private int UserType; //用户类别枚举


    private String FaceImageCode; //用户头像编码


    private int Merit; //功德时长


    private String SignFaith; //说明


    /**
     * A boolean here, while ThemeModel keeps Sex as an int, so values moved between the two need
     * converting.
     */
    private boolean Sex; //性别枚举
    /**
     * 所在地
     */
    private int CityId;
    /**
     * 出生日期
     */
    private String Birthday;
    /**
     * Starts at 0 like the other counts, so an unset count and a real zero look the same.
     */
    private int StarsCount;
    /**
     * 粉丝数
     */
    private int FansCount;
    /**
     * 是否关系
     */
    private boolean IsRelation;
    /**
     * 获总得赠数
     */
    private int GiftsCount;
    /**
     * 关注状态枚举
     */
    private int FollowStatus;
    private int BlessCount;
    private int UserTypeValue;



    /*点亮心灯状态*/
    private int OfferLightStatus;
    /*今日课程完成状态*/
    private int TodayLessonFinishStatus;
    /*当前登陆用户入学身份*/
    private int ClassId;
    /*当前登陆用户是否为 VIP*/
    private int IsVip;
    /*当前登陆用户全部功德排名*/
    private int MeritOrder;
    /*当前登陆人手机号*/
    private String Mobile;
    /**
     * Read and written only through getOpenTypeId and setOpenTypeId, and left out of toString.
     */
    private int OpenTypeId;
    /**
     * 真实名字
     */
    private String RealName;

    /**
     * 动态数
     */
    private int DynamicCount;

    public int getDynamicCount() {
        return DynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        DynamicCount = dynamicCount;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public int getOpenTypeId() {
        return OpenTypeId;
    }

    public void setOpenTypeId(int openTypeId) {
        OpenTypeId = openTypeId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getUserType() {
        return UserType;
    }

    public void setUserType(int userType) {
        UserType = userType;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        FaceImageCode = faceImageCode;
    }

    public int getMerit() {
        return Merit;
    }

    public void setMerit(int merit) {
        Merit = merit;
    }

    public String getSignFaith() {
        return SignFaith;
    }

    public void setSignFaith(String signFaith) {
        SignFaith = signFaith;
    }

    public boolean isSex() {
        return Sex;
    }

    public void setSex(boolean sex) {
        Sex = sex;
    }

    public int getCityId() {
        return CityId;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public String getBirthday() {
        return Birthday;
    }

    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public int getStarsCount() {
        return StarsCount;
    }

    public void setStarsCount(int starsCount) {
        StarsCount = starsCount;
    }

    public int getFansCount() {
        return FansCount;
    }

    public void setFansCount(int fansCount) {
        FansCount = fansCount;
    }

    /**
     * The getter is named isRelation rather than isIsRelation, and it is paired with both
     * setIsRelation and setRelation.
     */
    public boolean isRelation() {
        return IsRelation;
    }

    public void setIsRelation(boolean isRelation) {
        IsRelation = isRelation;
    }

    public int getGiftsCount() {
        return GiftsCount;
    }

    public void setGiftsCount(int giftsCount) {
        GiftsCount = giftsCount;
    }

    public int getFollowStatus() {
        return FollowStatus;
    }

    public void setFollowStatus(int followStatus) {
        FollowStatus = followStatus;
    }

    public int getBlessCount() {
        return BlessCount;
    }

    public void setBlessCount(int blessCount) {
        BlessCount = blessCount;
    }

    public int getUserTypeValue() {
        return UserTypeValue;
    }

    public void setUserTypeValue(int userTypeValue) {
        UserTypeValue = userTypeValue;
    }

    public int getOfferLightStatus() {
        return OfferLightStatus;
    }

    public void setOfferLightStatus(int offerLightStatus) {
        OfferLightStatus = offerLightStatus;
    }

    public int getTodayLessonFinishStatus() {
        return TodayLessonFinishStatus;
    }

    public void setTodayLessonFinishStatus(int todayLessonFinishStatus) {
        TodayLessonFinishStatus = todayLessonFinishStatus;
    }

    /**
     * Stored as a raw int; this class attaches no meaning or range to it.
     */
    public int getClassId() {
        return ClassId;
    }

    public void setClassId(int classId) {
        ClassId = classId;
    }

    public int getIsVip() {
        return IsVip;
    }

    public void setIsVip(int isVip) {
        IsVip = isVip;
    }

    public int getMeritOrder() {
        return MeritOrder;
    }

    public void setMeritOrder(int meritOrder) {
        MeritOrder = meritOrder;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    /**
     * Writes the same field as setIsRelation; either setter may be used, and the last call wins.
     */
    public void setRelation(boolean relation) {
        IsRelation = relation;
    }

    /**
     * Static check that reads only MainApplication.userInfo. It is true whenever that field is non-null,
     * regardless of any UserInfo instance.
     */
    public static boolean isLogin() {
        // Reads the shared field on every call rather than caching it, so the result follows any
        // later assignment or clearing of MainApplication.userInfo.
        return MainApplication.userInfo != null;
    }

    @Override
    public String toString() {
        // Lists sixteen fields, Code through BlessCount. OfferLightStatus,
        // TodayLessonFinishStatus, ClassId, IsVip, MeritOrder, Mobile, OpenTypeId, RealName and
        // DynamicCount are left out, so the phone number and real name never appear in this
        // string.
        return "UserInfo{" +
                "Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", UserType=" + UserType +
                ", FaceImageCode='" + FaceImageCode + '\'' +
                ", Merit=" + Merit +
                ", SignFaith='" + SignFaith + '\'' +
                ", Sex=" + Sex +
                ", CityId=" + CityId +
                ", Birthday='" + Birthday + '\'' +
                ", StarsCount=" + StarsCount +
                ", FansCount=" + FansCount +
                ", IsRelation=" + IsRelation +
                ", GiftsCount=" + GiftsCount +
                ", FollowStatus=" + FollowStatus +
                ", UserTypeValue=" + UserTypeValue +
                ", BlessCount=" + BlessCount +
                '}';
    }
}
