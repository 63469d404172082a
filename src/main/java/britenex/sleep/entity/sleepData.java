/*
 * Maps one daily sleep summary per user to the ORMLite table sleepData, storing bed time, sleep
 * time and sleep rate as text and the user id and quality value as ints. The fields are
 * package-private, so classes in this package can read them directly as well as through the plain
 * getters and setters.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 *  睡眠報告(几个睡眠统计)
 */
@DatabaseTable(tableName = "sleepData")
public class sleepData {

    @DatabaseField
    String diary_date;//日期

    @DatabaseField
    String bed_total;//在床時間

    @DatabaseField
    String sleep_total;//睡眠時間

    @DatabaseField
    String sleep_rate;//睡眠效率

    /**
     * user_id and sleep_value are primitives, so a value never set is stored as 0.
     */
    @DatabaseField
    int user_id;//用戶id

    @DatabaseField
    int sleep_value;//本睡眠質量的數值

    public String getBed_total() {
        return bed_total;
    }

    public String getDiary_date() {
        return diary_date;
    }

    public String getSleep_rate() {
        return sleep_rate;
    }

    public String getSleep_total() {
        return sleep_total;
    }

    public int getSleep_value() {
        return sleep_value;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setBed_total(String bed_total) {
        this.bed_total = bed_total;
    }

    public void setDiary_date(String diary_date) {
        this.diary_date = diary_date;
    }

    public void setSleep_rate(String sleep_rate) {
        this.sleep_rate = sleep_rate;
    }

    public void setSleep_total(String sleep_total) {
        this.sleep_total = sleep_total;
    }

    public void setSleep_value(int sleep_value) {
        this.sleep_value = sleep_value;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
}
