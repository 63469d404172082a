/*
 * Maps one alarm to a row of the ORMLite table alarmInfo: a generated id plus title, time, extra
 * and an on/off flag, each with accessors.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 智能闹钟
 */
@DatabaseTable(tableName = "alarmInfo")
public class alarmInfo {

    /**
     * generatedId lets the database assign the key on insert. With no setter, getId reads 0 until
     * ORMLite fills it in after a create.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String title;

    /**
     * time is a String, and this class applies no format to it.
     */
    @DatabaseField
    private String time;

    @DatabaseField
    private String extra;

    @DatabaseField
    private boolean on_off;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The boolean accessor is named getOn_off, not isOn_off.
     */
    public boolean getOn_off() {
        return on_off;
    }

    public void setOn_off(boolean on_off) {
        this.on_off = on_off;
    }
}
