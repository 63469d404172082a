/*
 * Carries a user's points rank from JSON: the current rank and its minimum points, the next rank
 * and its threshold, total points, background and reward image values, and a list of rule lines.
 * The int fields are exposed through Integer getters and setters, so reads never return null while
 * writes unbox their argument. Of these setters, only setNextMinPoint accepts null.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class IntegralRankBean {
    /**
     * cur_min_point : 0
     * total_points : 0
     * rank_name : 科目三～科目一
     * next_rank : null
     * next_min_point : null
     * cur_rank : 科目一
     * rules : ["如何获得积分：","科目一：测试看、评论","科目二：七天训练、分享、签到、助眠音乐收藏","科目三：分享周排行榜","升级规则：","积分越高排名越高，相应权益也会升级"]
     */
    @JSONField(name = "cur_min_point")
    private int curMinPoint;
    @JSONField(name = "total_points")
    private int totalPoints;
    @JSONField(name = "bg_down")
    private String bgDown;
    @JSONField(name = "bg_up")
    private String bgUp;
    @JSONField(name = "rank_name")
    private String rankName;
    @JSONField(name = "reward_img")
    private String rewardImg;
    @JSONField(name = "next_rank")
    private String nextRank;
    /**
     * The sample shows next_min_point as null; as an int this field can only hold 0 in that case,
     * which the setter below makes explicit.
     */
    @JSONField(name = "next_min_point")
    private int nextMinPoint;
    @JSONField(name = "cur_rank")
    private String curRank;
    @JSONField(name = "rules")
    private List<String> rules;

    public String getBgDown() {
        return bgDown;
    }

    public String getBgUp() {
        return bgUp;
    }

    /**
     * Autoboxes the int field, so the result is never null; a value that was never set reads as 0.
     */
    public Integer getCurMinPoint() {
        return curMinPoint;
    }

    public String getCurRank() {
        return curRank;
    }

    public Integer getNextMinPoint() {
        return nextMinPoint;
    }

    public String getNextRank() {
        return nextRank;
    }

    public String getRankName() {
        return rankName;
    }

    public String getRewardImg() {
        return rewardImg;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by this bean.
     */
    public List<String> getRules() {
        return rules;
    }

    public Integer getTotalPoints() {
        return totalPoints;
    }

    public void setBgDown(String bgDown) {
        this.bgDown = bgDown;
    }

    public void setBgUp(String bgUp) {
        this.bgUp = bgUp;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException. The same holds for
     * setTotalPoints.
     */
    public void setCurMinPoint(Integer curMinPoint) {
        this.curMinPoint = curMinPoint;
    }

    public void setCurRank(String curRank) {
        this.curRank = curRank;
    }

    public void setNextMinPoint(Integer nextMinPoint) {
        // A null argument, as in the sample where there is no next rank, is stored as 0 instead of
        // throwing on unboxing.
        this.nextMinPoint = nextMinPoint == null ? 0 : nextMinPoint;
    }

    public void setNextRank(String nextRank) {
        this.nextRank = nextRank;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRewardImg(String rewardImg) {
        this.rewardImg = rewardImg;
    }

    public void setRules(List<String> rules) {
        this.rules = rules;
    }

    public void setTotalPoints(Integer totalPoints) {
        this.totalPoints = totalPoints;
    }
}
