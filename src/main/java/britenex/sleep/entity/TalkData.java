/*
 * Describes one row of the ORMLite table tb_TalkData and also serves as a Serializable in-memory
 * record. Each field marked @DatabaseField becomes a column named after the field, so renaming a
 * field renames its column. The local key _Id is generated by the database, while Id holds a
 * separate value set by callers. ReplyList has no annotation and lives only in memory; replyArray
 * is the stored string column beside it.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite builds instances through the no-argument constructor, here the implicit default one, so
 * adding a constructor with parameters also requires an explicit empty one.
 */
@DatabaseTable(tableName = "tb_TalkData")
public class TalkData implements Serializable {
    /**
     * With generatedId the database fills this in when the row is created, and ORMLite uses it to
     * find the row on update or delete.
     */
    @DatabaseField(generatedId = true)
    private int _Id;//本地唯一标识


    @DatabaseField
    private long Id; //唯一标识


    @DatabaseField
    private String Code; //用户编码


    @DatabaseField
    private String Name; //用户名称


    @DatabaseField
    private String FaceImageCode; //用户头像编码


    @DatabaseField
    private int ModuleId; //模块编码


    @DatabaseField
    private String DateTime; //创建时间


    /**
     * Starts as an empty string rather than null, as PicId does, so a new record stores an empty
     * string unless a caller sets it otherwise; the setter still accepts null.
     */
    @DatabaseField
    private String Content = ""; //内容


    @DatabaseField
    private String PicId = ""; //图片编码


    @DatabaseField
    private int TotalComments; //评论数


    @DatabaseField
    private int TotalPraise; //点赞数

    /**
     * Not a column, so ORMLite skips it and it is lost after a save and reload. Because it is
     * typed Object, serializing a record throws NotSerializableException if it holds a
     * non-serializable value.
     */
    private Object ReplyList; //评论列表

    @DatabaseField
    private String replyArray; //评论列表


    @DatabaseField
    private int DataTypeId; //数据类别


    @DatabaseField
    private boolean Sex; //性别

    /**
     * Public, like the two fields below, so code can read or write it directly as well as through
     * its getter and setter.
     */
    @DatabaseField
    public int IsMaster; //是否大师

    @DatabaseField
    public int IsTempleAuth; //是否寺庙认证

    @DatabaseField
    public int IsMasterAuth; //是否大师认证


    public String getCode() {
        return Code;
    }

    public String getContent() {
        return Content;
    }

    public int getDataTypeId() {
        return DataTypeId;
    }

    public String getDateTime() {
        return DateTime;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public long getId() {
        return Id;
    }

    public int getIsMaster() {
        return IsMaster;
    }

    public int getIsMasterAuth() {
        return IsMasterAuth;
    }

    public int getIsTempleAuth() {
        return IsTempleAuth;
    }

    public int getModuleId() {
        return ModuleId;
    }

    public String getName() {
        return Name;
    }

    public String getPicId() {
        return PicId;
    }

    public String getReplyArray() {
        return replyArray;
    }

    public Object getReplyList() {
        return ReplyList;
    }

    public int getTotalComments() {
        return TotalComments;
    }

    public int getTotalPraise() {
        return TotalPraise;
    }

    public int get_Id() {
        return _Id;
    }

    public boolean isSex() {
        return Sex;
    }

    public void setCode(String code) {
        Code = code;
    }

    public void setContent(String content) {
        Content = content;
    }

    public void setDataTypeId(int dataTypeId) {
        DataTypeId = dataTypeId;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public void setFaceImageCode(String faceImageCode) {
        FaceImageCode = faceImageCode;
    }

    public void setId(long id) {
        Id = id;
    }

    public void setIsMaster(int isMaster) {
        IsMaster = isMaster;
    }

    public void setIsMasterAuth(int isMasterAuth) {
        IsMasterAuth = isMasterAuth;
    }

    public void setIsTempleAuth(int isTempleAuth) {
        IsTempleAuth = isTempleAuth;
    }

    public void setModuleId(int moduleId) {
        ModuleId = moduleId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setPicId(String picId) {
        PicId = picId;
    }

    public void setReplyArray(String replyArray) {
        this.replyArray = replyArray;
    }

    public void setReplyList(Object replyList) {
        ReplyList = replyList;
    }

    public void setSex(boolean sex) {
        Sex = sex;
    }

    public void setTotalComments(int totalComments) {
        TotalComments = totalComments;
    }

    public void setTotalPraise(int totalPraise) {
        TotalPraise = totalPraise;
    }

    /**
     * Changing this on a stored record makes later ORMLite updates and deletes address the row
     * with the new key.
     */
    public void set_Id(int id) {
        _Id = id;
    }

    @Override
    public String toString() {
        // Prints every field, including ReplyList through its own toString, so null strings appear
        // as the word null.
        return "TalkData{" +
                "_Id=" + _Id +
                ", Id=" + Id +
                ", Code='" + Code + '\'' +
                ", Name='" + Name + '\'' +
                ", FaceImageCode='" + FaceImageCode + '\'' +
                ", ModuleId=" + ModuleId +
                ", DateTime='" + DateTime + '\'' +
                ", Content='" + Content + '\'' +
                ", PicId='" + PicId + '\'' +
                ", TotalComments=" + TotalComments +
                ", TotalPraise=" + TotalPraise +
                ", ReplyList=" + ReplyList +
                ", replyArray='" + replyArray + '\'' +
                ", DataTypeId=" + DataTypeId +
                ", Sex=" + Sex +

                ", IsMaster=" + IsMaster +
                ", IsMasterAuth=" + IsMasterAuth +
                ", IsTempleAuth=" + IsTempleAuth +
                '}';
    }
}
