/*
 * Carries one comment and the replies under it. Besides the private fields with get/set pairs,
 * three public fields sit outside the accessors and are read and written directly.
 */
package britenex.sleep.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One comment on a post, with its replies.
 */
public class DynamicCommentItemModel implements Serializable {

    private String Code;
    private String Contents;
    private String CreateTime;
    /**
     * DynamicId is a String here, while DynamicMessageListModel holds it as an int. Matching the
     * two needs a conversion such as String.valueOf.
     */
    private String DynamicId;
    private String FaceImageCode;
    /**
     * Id is an int, the same type as a reply's ParentCommentId, so the two compare without
     * conversion.
     */
    private int Id;
    /**
     * IsMy and IsThumb are int flags, not booleans, and read 0 when never set.
     */
    private int IsMy;
    private int IsThumb;
    private String Name;
    /**
     * Null until set. getReplys hands back this same list, so adding a reply through it updates
     * the comment in place.
     */
    private List<DynamicReplyItemModel> Replys;
    private int TotalThumbs;
    private int UserTypeValue;

    /**
     * These are public and have no accessors. showAllReply and showMoreHotComment start false, and
     * title starts null until a caller assigns it.
     */
    public boolean showAllReply;
    public boolean showMoreHotComment;
    public String title;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        this.Code = code;
    }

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

    public int getIsMy() {
        return IsMy;
    }

    public void setIsMy(int isMy) {
        this.IsMy = isMy;
    }

    public int getIsThumb() {
        return IsThumb;
    }

    public void setIsThumb(int isThumb) {
        this.IsThumb = isThumb;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        this.Name = name;
    }

    public List<DynamicReplyItemModel> getReplys() {
        return Replys;
    }

    public void setReplys(List<DynamicReplyItemModel> replys) {
        this.Replys = replys;
    }

    public int getTotalThumbs() {
        return TotalThumbs;
    }

    public void setTotalThumbs(int totalThumbs) {
        this.TotalThumbs = totalThumbs;
    }

    public int getUserTypeValue() {
        return UserTypeValue;
    }

    public void setUserTypeValue(int userTypeValue) {
        this.UserTypeValue = userTypeValue;
    }
}

