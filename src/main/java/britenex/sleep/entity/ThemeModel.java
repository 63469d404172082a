/*
 * Holds one theme record as a Serializable bean of nineteen fields, with plain getters and setters
 * and no logic. Several fields share names with TalkData and UserInfo but not types: Sex is an int
 * here and a boolean there, and Id is an int here and a long in TalkData. CityId is a String here
 * and an int in UserInfo, so copying values between these beans needs explicit conversion.
 */
package britenex.sleep.entity;

import java.io.Serializable;

/**
 * 主题内容bean
 */
public class  ThemeModel implements Serializable {

    private String BgUrl;//主题背景图片
    /**
     * Kept as a String, so compare it with equals rather than ==; it is null when unset.
     */
    private String CityId;
    private String Code;
    private String Contents;//主题介绍
    private String CreateTime;//创建时间
    private String FaceImageCode;//用户头像编码
    /**
     * An int that reads 0 until set, so 0 cannot be told apart from a missing value.
     */
    private int Id;
    private String IdCard;
    private int IsMaster;
    private int IsMasterAuth;
    private int IsMy;
    private int IsTempleAuth;
    private String Name;//主题名称
    /**
     * Stored as given; this class does not sort by it or check its range.
     */
    private int Orders;
    private String RealName;//用户的姓名
    private int Sex;
    private String SignFaith;
    private String Tags;//用于标识主题是属于哪一个类目的主题
    /**
     * Set directly by the caller; nothing here keeps it in step with any list of participants.
     */
    private int TotalParticipants;//主题的参与人数

    public String getBgUrl() {
        return BgUrl;
    }

    public String getCityId() {
        return CityId;
    }

    public String getCode() {
        return Code;
    }

    public String getContents() {
        return Contents;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public int getId() {
        return Id;
    }

    public String getIdCard() {
        return IdCard;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public int getIsMasterAuth() {
        return IsMasterAuth;
    }

    public int getIsMy() {
        return IsMy;
    }

    public int getIsTempleAuth() {
        return IsTempleAuth;
    }

    public String getName() {
        return Name;
    }

    public int getOrders() {
        return Orders;
    }

    public String getRealName() {
        return RealName;
    }

    public int getSex() {
        return Sex;
    }

    public String getSignFaith() {
        return SignFaith;
    }

    public String getTags() {
        return Tags;
    }

    public int getTotalParticipants() {
        return TotalParticipants;
    }

    public void setBgUrl(String BgUrl) {
        this.BgUrl = BgUrl;
    }

    public void setCityId(String CityId) {
        this.CityId = CityId;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setContents(String Contents) {
        this.Contents = Contents;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setFaceImageCode(String FaceImageCode) {
        this.FaceImageCode = FaceImageCode;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public void setIsMaster(int IsMaster) {
        this.IsMaster = IsMaster;
    }

    public void setIsMasterAuth(int IsMasterAuth) {
        this.IsMasterAuth = IsMasterAuth;
    }

    public void setIsMy(int IsMy) {
        this.IsMy = IsMy;
    }

    public void setIsTempleAuth(int IsTempleAuth) {
        this.IsTempleAuth = IsTempleAuth;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public void setOrders(int Orders) {
        this.Orders = Orders;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public void setSex(int Sex) {
        this.Sex = Sex;
    }

    public void setSignFaith(String SignFaith) {
        this.SignFaith = SignFaith;
    }

    public void setTags(String Tags) {
        this.Tags = Tags;
    }

    /**
     * Accepts any int, including negative values, with no lower bound enforced.
     */
    public void setTotalParticipants(int TotalParticipants) {
        this.TotalParticipants = TotalParticipants;
    }
}
