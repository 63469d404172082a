/*
 * Holds one row of a meditation statistics query: a CreateTime string, a Times count and two
 * duration totals for one UserId, each read and written through plain getters and setters.
 */
package britenex.sleep.entity;

/**
 * 我的祥云——》打坐统计查询的item的实体类
 *
 */

public class DtoSitInMeditationCountBean {

    private String CreateTime;
    private int Times;
    /**
     * TotalDuration and TotalMinutes are set separately, and nothing here keeps them consistent
     * with each other or with Times.
     */
    private int TotalDuration;
    private int TotalMinutes;
    private int UserId;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public int getTimes() {
        return Times;
    }

    public void setTimes(int Times) {
        this.Times = Times;
    }

    public int getTotalDuration() {
        return TotalDuration;
    }

    public void setTotalDuration(int TotalDuration) {
        this.TotalDuration = TotalDuration;
    }

    public int getTotalMinutes() {
        return TotalMinutes;
    }

    public void setTotalMinutes(int TotalMinutes) {
        this.TotalMinutes = TotalMinutes;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}
