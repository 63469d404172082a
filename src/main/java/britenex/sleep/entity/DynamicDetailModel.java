/*
 * Extends the feed post with detail-page fields, so every post field and accessor, and
 * Serializable, comes from DynamicListModel. Only the comment count, the comment list and two int
 * flags are added here.
 */
package britenex.sleep.entity;

import java.util.List;

/**
 * One post with its comments, as the detail page shows it: a feed post plus its comments.
 */
public class DynamicDetailModel extends DynamicListModel {

    /**
     * BestCommentNums is a separate int from the Comments list, so nothing makes it equal
     * getComments().size().
     */
    private int BestCommentNums;
    /**
     * Null until set. The getter returns this list itself, not a copy.
     */
    private List<DynamicCommentItemModel> Comments;
    private int IsCanComment;
    private int IsFollow;

    public int getBestCommentNums() {
        return BestCommentNums;
    }

    public void setBestCommentNums(int bestCommentNums) {
        this.BestCommentNums = bestCommentNums;
    }

    public List<DynamicCommentItemModel> getComments() {
        return Comments;
    }

    public void setComments(List<DynamicCommentItemModel> comments) {
        this.Comments = comments;
    }

    public int getIsCanComment() {
        return IsCanComment;
    }

    public void setIsCanComment(int isCanComment) {
        this.IsCanComment = isCanComment;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public void setIsFollow(int isFollow) {
        this.IsFollow = isFollow;
    }
}
