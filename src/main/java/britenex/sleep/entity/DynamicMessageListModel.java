/*
 * Holds one notice as private fields with get/set pairs. It has its own name, face image code and
 * contents, the post's id, contents and owner fields, and the parent comment's text, id and user
 * fields. Nothing is derived: each getter returns what its setter stored.
 */
package britenex.sleep.entity;

import java.io.Serializable;

/**
 * One notice of a comment, reply or like on the user's posts.
 */
public class DynamicMessageListModel implements Serializable {

    /**
     * Contents and DynamicContents are separate fields, and neither is filled from the other.
     */
    private String Contents;
    private String CreateTime;
    private String DynamicContents;
    /**
     * DynamicId is an int here but a String in the comment and reply models, so matching them
     * needs a conversion.
     */
    private int DynamicId;
    private String DynamicUserFaceImageCode;
    private String DynamicUserName;
    private String FaceImageCode;
    private int Id;
    /**
     * IsRead is an int flag that reads 0 when unset. Setting it changes only this object.
     */
    private int IsRead;
    private String Name;
    private String ParentCommentContents;
    /**
     * When unset, ParentCommentId reads 0 while the parent's text, user code and name read null.
     */
    private int ParentCommentId;
    private String ParentCommentUserCode;
    private String ParentCommentUserName;
    /**
     * TypeId is a bare int; this class names none of its values.
     */
    private int TypeId;

    public String getContents() {
        return Contents;
    }

    public void setContents(String contents) {
        this.Contents = contents;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public String getDynamicContents() {
        return DynamicContents;
    }

    public void setDynamicContents(String dynamicContents) {
        this.DynamicContents = dynamicContents;
    }

    public int getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(int dynamicId) {
        this.DynamicId = dynamicId;
    }

    public String getDynamicUserFaceImageCode() {
        return DynamicUserFaceImageCode;
    }

    public void setDynamicUserFaceImageCode(String dynamicUserFaceImageCode) {
        this.DynamicUserFaceImageCode = dynamicUserFaceImageCode;
    }

    public String getDynamicUserName() {
        return DynamicUserName;
    }

    public void setDynamicUserName(String dynamicUserName) {
        this.DynamicUserName = dynamicUserName;
    }

    public String getFaceImageCode() {
        return FaceImageCode;
    }

    public void setFaceImageCode(String faceImageCode) {
        this.FaceImageCode = faceImageCode;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getIsRead() {
        return IsRead;
    }

    public void setIsRead(int isRead) {
        this.IsRead = isRead;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public String getParentCommentContents() {
        return ParentCommentContents;
    }

    public void setParentCommentContents(String parentCommentContents) {
        this.ParentCommentContents = parentCommentContents;
    }

    public int getParentCommentId() {
        return ParentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.ParentCommentId = parentCommentId;
    }

    public String getParentCommentUserCode() {
        return ParentCommentUserCode;
    }

    public void setParentCommentUserCode(String parentCommentUserCode) {
        this.ParentCommentUserCode = parentCommentUserCode;
    }

    public String getParentCommentUserName() {
        return ParentCommentUserName;
    }

    public void setParentCommentUserName(String parentCommentUserName) {
        this.ParentCommentUserName = parentCommentUserName;
    }

    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int typeId) {
        this.TypeId = typeId;
    }
}

