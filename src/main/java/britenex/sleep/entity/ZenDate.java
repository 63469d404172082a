/*
 * Holds one record of a state, a time string, two totals, a count and a date as a plain bean with
 * no logic; it is not Serializable.
 */
package britenex.sleep.entity;

public class ZenDate {

private int state;//状态

private String CreateTime;//打卡时间


private int TotalMinutes;//总时长
private int TotalDuration;//总数
private int Times;

public int getTimes() {
    return Times;
}

public void setTimes(int times) {
    Times = times;
}

/**
 * Declared among the methods, but it is an ordinary instance field like the others and starts as
 * null.
 */
private String date;

public String getDate() {
        return date;
        }

public void setDate(String date) {
        this.date = date;
        }

public void setState(int state){
        this.state = state;
        }
/**
 * Returns 0 when setState was never called.
 */
public int getState(){
        return this.state;
        }
public void setCreateTime(String CreateTime){
        this.CreateTime = CreateTime;
        }
public String getCreateTime(){
        return this.CreateTime;
        }
public void setTotalMinutes(int TotalMinutes){
        this.TotalMinutes = TotalMinutes;
        }
public int getTotalMinutes(){
        return this.TotalMinutes;
        }
public void setTotalDuration(int TotalDuration){
        this.TotalDuration = TotalDuration;
        }
public int getTotalDuration(){
        return this.TotalDuration;
        }

}
