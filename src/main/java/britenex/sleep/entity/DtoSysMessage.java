/*
 * Holds one message record that is also stored locally through ORMLite in table tb_DtoSysMessage.
 * Twenty-one content fields carry @DatabaseField and map to columns named after the fields, and
 * _id is the generated row key. isShowEdit alone stays in memory. Access goes through plain
 * getters and setters, with extra aliases for IsCanShare, and toString gives a partial dump for
 * logging.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 消息返回实体类
 */
@DatabaseTable(tableName = "tb_DtoSysMessage")
public class DtoSysMessage {

    /**
     * ORMLite builds rows through the implicit no-argument constructor and sets fields directly.
     * Adding a constructor with parameters therefore needs an explicit no-argument constructor
     * kept beside it.
     */
    @DatabaseField
    private int CityId;
    /**
     * Id is a plain column without a unique flag, so storing the same message Id twice produces
     * two rows told apart only by _id.
     */
    @DatabaseField
    private int Id;//id
    @DatabaseField
    private int IsCanShare;//是否打开为网页
    @DatabaseField
    private int IsOperation;//是否显示操作（1显示0不显示）
    /**
     * An unset IsRead is 0, so a message built without it counts as unread under the 1/0 rule
     * noted here.
     */
    @DatabaseField
    private int IsRead;//1是已读   0是未读
    @DatabaseField
    private int MsgSubTypeId;//暂时用不到
    @DatabaseField
    private int MsgTypeId;//类型id
    @DatabaseField
    private int Sex;//性别
    @DatabaseField
    private int TypeId;//系统消息/升级
    @DatabaseField
    private String Code;
    @DatabaseField
    private String Contents;//内容
    @DatabaseField
    private String CreateTime;//创建时间
    @DatabaseField
    private String FaceImageCode;//头像code
    @DatabaseField
    private String IdCard;//身份证
    @DatabaseField
    private String Name;//昵称
    @DatabaseField
    private String PicUrl;//图片地址
    /**
     * RId is a String, unlike the int Id, and toString prints it without quotes.
     */
    @DatabaseField
    private String RId;//助念id
    @DatabaseField
    private String RealName;//真实姓名
    @DatabaseField
    private String SignFaith;//信仰的佛，给服务器用的代码
    @DatabaseField
    private String Title;//标题
    @DatabaseField
    private String ToUrl;//链接地址
    /**
     * ORMLite fills this when the row is created; until then it is 0 for any new instance.
     */
    @DatabaseField(generatedId = true)
    private int _id;

    /**
     * Not annotated, so it is never stored, and every reloaded message starts with isShowEdit
     * false.
     */
    private boolean isShowEdit;//是否显示编辑界面

    public int getCityId() {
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

    public int getIsCanShare() {
        return IsCanShare;
    }

    public int getIsOperation() {
        return IsOperation;
    }

    public int getIsRead() {
        return IsRead;
    }

    public int getMsgSubTypeId() {
        return MsgSubTypeId;
    }

    public int getMsgTypeId() {
        return MsgTypeId;
    }

    public String getName() {
        return Name;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getRId() {
        return RId;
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

    public String getTitle() {
        return Title;
    }

    public String getToUrl() {
        return ToUrl;
    }

    public int getTypeId() {
        return TypeId;
    }

    public int get_id() {
        return _id;
    }

    /**
     * isCanShare returns the same int as getIsCanShare, and setCanShare writes the same field as
     * setIsCanShare, so either pair can be used and both see one value.
     */
    public int isCanShare() {
        return IsCanShare;
    }

    public boolean isShowEdit() {
        return isShowEdit;
    }

    public void setCanShare(int canShare) {
        IsCanShare = canShare;
    }

    public void setCityId(int cityId) {
        CityId = cityId;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setContents(String contents) {
        Contents = contents;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setFaceImageCode(String faceImageCode) {
        FaceImageCode = faceImageCode;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public void setIsCanShare(int isCanShare) {
        IsCanShare = isCanShare;
    }

    public void setIsOperation(int isOperation) {
        IsOperation = isOperation;
    }

    public void setIsRead(int isRead) {
        IsRead = isRead;
    }

    public void setMsgSubTypeId(int msgSubTypeId) {
        MsgSubTypeId = msgSubTypeId;
    }

    public void setMsgTypeId(int msgTypeId) {
        MsgTypeId = msgTypeId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPicUrl(String picUrl) {
        PicUrl = picUrl;
    }

    public void setRId(String RId) {
        this.RId = RId;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    public void setShowEdit(boolean showEdit) {
        isShowEdit = showEdit;
    }

    public void setSignFaith(String signFaith) {
        SignFaith = signFaith;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setToUrl(String toUrl) {
        ToUrl = toUrl;
    }

    public void setTypeId(int typeId) {
        TypeId = typeId;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    @Override
    public String toString() {
        // Leaves out IsCanShare, IsRead, MsgSubTypeId, PicUrl, Title and ToUrl, so a logged
        // message shows neither its read state nor its link.
        return "DtoSysMessage{" +
                "_id=" + _id +
                ", Contents='" + Contents + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", Id=" + Id +
                ", RId=" + RId +
                ", TypeId=" + TypeId +
                ", IsOperation=" + IsOperation +
                ", FaceImageCode='" + FaceImageCode + '\'' +
                ", Name='" + Name + '\'' +
                ", RealName='" + RealName + '\'' +
                ", Sex=" + Sex +
                ", Code='" + Code + '\'' +
                ", SignFaith='" + SignFaith + '\'' +
                ", CityId=" + CityId +
                ", IdCard='" + IdCard + '\'' +
                ", MsgTypeId=" + MsgTypeId +
                ", isShowEdit=" + isShowEdit +
                '}';
    }
}
