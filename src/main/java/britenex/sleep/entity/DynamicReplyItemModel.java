/*
 * Holds one reply as ten private fields with get/set pairs: text and time, post and parent comment
 * ids, an IsMy flag, and the codes and names of its writer and of the user it answers. Each getter
 * returns what its setter stored.
 */
package britenex.sleep.entity;

import java.io.Serializable;

/**
 * One reply under a comment.
 */
public class DynamicReplyItemModel implements Serializable {

    private String Contents;
    private String CreateTime;
    /**
     * DynamicId is a String, as in DynamicCommentItemModel, but not the int used in
     * DynamicListModel.
     */
    private String DynamicId;
    private int Id;
    /**
     * IsMy is an int flag, not a boolean.
     */
    private int IsMy;
    /**
     * ParentCommentId is an int, the same type as a comment's Id, and reads 0 when never set.
     */
    private int ParentCommentId;
    /**
     * ToUserCode and ToUserName stay null when never set, so callers reading them must handle
     * null.
     */
    private String ToUserCode;
    private String ToUserName;
    private String UserCode;
    private String UserName;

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

    public String getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(String dynamicId) {
        this.DynamicId = dynamicId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public int getIsMy() {
        return IsMy;
    }

    public void setIsMy(int isMy) {
        this.IsMy = isMy;
    }

    public int getParentCommentId() {
        return ParentCommentId;
    }

    public void setParentCommentId(int parentCommentId) {
        this.ParentCommentId = parentCommentId;
    }

    public String getToUserCode() {
        return ToUserCode;
    }

    public void setToUserCode(String toUserCode) {
        this.ToUserCode = toUserCode;
    }

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String toUserName) {
        this.ToUserName = toUserName;
    }

    public String getUserCode() {
        return UserCode;
    }

    public void setUserCode(String userCode) {
        this.UserCode = userCode;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        this.UserName = userName;
    }
}

