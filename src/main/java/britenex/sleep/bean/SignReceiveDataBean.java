/*
 * Holds three point counts from JSON under cur_point, date_point and total_points. All are
 * primitive ints, so a key that is never set reads as 0 rather than null.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SignReceiveDataBean {

    /**
     * cur_point : 5
     * date_point : 20
     * total_points : 10
     */
    @JSONField(name = "cur_point")
    private int curPoints;
    /**
     * Mapped from the singular date_point, unlike the date_points key used by ReceiveDataBean.
     */
    @JSONField(name = "date_point")
    private int datePoints;
    @JSONField(name = "total_points")
    private int totalPoints;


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
