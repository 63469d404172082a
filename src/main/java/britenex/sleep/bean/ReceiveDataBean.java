/*
 * Holds three point counts decoded from JSON: current, per-date and total. It matches
 * SignReceiveDataBean except that datePoints is read from date_points here and from date_point
 * there, so the two classes do not read the same JSON alike.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ReceiveDataBean {

    /**
     * cur_point : 110
     * date_points : 20
     * total_points : 110
     */
    @JSONField(name = "cur_point")
    private int curPoints;
    @JSONField(name = "date_points")
    private int datePoints;
    @JSONField(name = "total_points")
    private int totalPoints;

    /**
     * Mapped from the singular key cur_point; all fields are ints, so unset keys read as 0.
     */
    public int getCurPoints() {
        return curPoints;
    }

    public int getDatePoints() {
        return datePoints;
    }

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setCurPoints(int curPoints) {
        this.curPoints = curPoints;
    }

    public void setDatePoints(int datePoints) {
        this.datePoints = datePoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }
}
