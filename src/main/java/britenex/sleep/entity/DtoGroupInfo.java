/*
 * Holds one group record as a mutable bean. Each of its seventeen private fields has a matching
 * getter and setter that read or write it directly, with no checks and no derived values. Group
 * values such as name, sign, type, speaking class and user limit sit beside person-style fields
 * (name, real name, sex, code, ID card, city) and a list of GroupBean members. Java serialization
 * is enabled, and toString gives a one-line dump for logging.
 */
package britenex.sleep.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 创建群的返回实体类
 */
public class DtoGroupInfo implements Serializable {
    /**
     * Fields keep their capitalised spelling, and each accessor pair uses it. Any reflection-based
     * mapping that keys on field names depends on these exact names, so renaming a field changes
     * its key.
     */
    private int CityId;
    private String Code;
    private String CreateTime;
    private String Descriptions;
    private String FaceImageCode;
    private String GroupName;
    private String GroupSign;
    private int GroupTypeId;
    /**
     * Stored by reference exactly as handed to setGroupUsers and null until then. Serializing an
     * instance also needs this list and every GroupBean in it to be serializable.
     */
    private List<GroupBean> GroupUsers;
    private int Id;
    private String IdCard;
    private String Name;
    private String RealName;
    private int Sex;
    private String SignFaith;
    private int SpeakClassId;
    /**
     * Like the other int fields, this reads 0 when never set, which cannot be told apart from an
     * explicit 0.
     */
    private int UsersLimit;

    public int getCityId() {
        return CityId;
    }

    public String getCode() {
        return Code;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescriptions() {
        return Descriptions;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public String getGroupName() {
        return GroupName;
    }

    public String getGroupSign() {
        return GroupSign;
    }

    public int getGroupTypeId() {
        return GroupTypeId;
    }

    public List<GroupBean> getGroupUsers() {
        return GroupUsers;
    }

    public int getId() {
        return Id;
    }

    public String getIdCard() {
        return IdCard;
    }

    public String getName() {
        return Name;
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

    public int getSpeakClassId() {
        return SpeakClassId;
    }

    public int getUsersLimit() {
        return UsersLimit;
    }

    public void setCityId(int CityId) {
        this.CityId = CityId;
    }

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setDescriptions(String Descriptions) {
        this.Descriptions = Descriptions;
    }

    public void setFaceImageCode(String FaceImageCode) {
        this.FaceImageCode = FaceImageCode;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setGroupSign(String GroupSign) {
        this.GroupSign = GroupSign;
    }

    public void setGroupTypeId(int GroupTypeId) {
        this.GroupTypeId = GroupTypeId;
    }

    /**
     * No copy and no null check: the list passed in becomes the field value, so later changes to
     * it show through getGroupUsers.
     */
    public void setGroupUsers(List<GroupBean> GroupUsers) {
        this.GroupUsers = GroupUsers;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setIdCard(String IdCard) {
        this.IdCard = IdCard;
    }

    public void setName(String Name) {
        this.Name = Name;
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

    public void setSpeakClassId(int SpeakClassId) {
        this.SpeakClassId = SpeakClassId;
    }

    public void setUsersLimit(int UsersLimit) {
        this.UsersLimit = UsersLimit;
    }

    @Override
    public String toString() {
        // Lists fifteen of the seventeen fields, leaving out Descriptions and GroupUsers, so a
        // logged group never shows its members. A null string prints inside its quotes, for
        // example GroupName='null'.
        return "DtoGroupInfo{" +
                "CreateTime='" + CreateTime + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", GroupSign='" + GroupSign + '\'' +
                ", GroupTypeId=" + GroupTypeId +
                ", Id=" + Id +
                ", SpeakClassId=" + SpeakClassId +
                ", UsersLimit=" + UsersLimit +
                ", FaceImageCode='" + FaceImageCode + '\'' +
                ", Name='" + Name + '\'' +
                ", RealName='" + RealName + '\'' +
                ", Sex=" + Sex +
                ", Code='" + Code + '\'' +
                ", SignFaith='" + SignFaith + '\'' +
                ", CityId=" + CityId +
                ", IdCard='" + IdCard + '\'' +
                '}';
    }
}
