/*
 * Stores one work record in the ORMLite table "tb_MyWork". _Id is the generated local key, and Id
 * is a separate plain column, so a row keeps its own key and can also carry another id. Every
 * field except addswitch is a column; addswitch lives only in memory. toString prints all
 * persisted fields but leaves out addswitch.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "tb_MyWork")
public class MyWork implements Serializable {
    /**
     * ORMLite assigns this on create, so keep it 0 for new rows. It is separate from Id, which is
     * never generated.
     */
    @DatabaseField(generatedId = true)
    private int _Id;
    @DatabaseField
    private int ContinueDays;
    @DatabaseField
    private String CreateTime;
    @DatabaseField
    private String Descriptions;
    @DatabaseField
    private int Id;
    /**
     * Stored as an int, not a boolean, so any number set here is saved as given.
     */
    @DatabaseField
    private int IsAlarm;
    @DatabaseField
    private String LessonName;
    @DatabaseField
    private String StartTime;
    /**
     * A single string; any list format inside it is up to callers.
     */
    @DatabaseField
    private String ItemNameList;
    @DatabaseField
    private int ItemTotal;
    /**
     * Independent of ItemTotal; nothing here keeps FinishItemTotal at or below ItemTotal.
     */
    @DatabaseField
    private int FinishItemTotal;


    /**
     * Returns a boxed Boolean, which is null until setAddswitch is called. Using it directly in an
     * if without a null check throws NullPointerException.
     */
    public Boolean getAddswitch() {
        return addswitch;
    }

    /**
     * Has no annotation, so it is not saved and reads null after a row is loaded.
     */
    private Boolean addswitch;

    public int getContinueDays() {
        return ContinueDays;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getDescriptions() {
        return Descriptions;
    }

    public int getFinishItemTotal() {
        return FinishItemTotal;
    }

    public int getId() {
        return Id;
    }

    public int getIsAlarm() {
        return IsAlarm;
    }

    public String getItemNameList() {
        return ItemNameList;
    }

    public int getItemTotal() {
        return ItemTotal;
    }

    public String getLessonName() {
        return LessonName;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int get_Id() {
        return _Id;
    }

    public void setAddswitch(Boolean addswitch) {
        this.addswitch = addswitch;
    }

    public void setContinueDays(int continueDays) {
        ContinueDays = continueDays;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public void setDescriptions(String descriptions) {
        Descriptions = descriptions;
    }

    public void setFinishItemTotal(int finishItemTotal) {
        FinishItemTotal = finishItemTotal;
    }

    public void setId(int id) {
        Id = id;
    }

    public void setIsAlarm(int isAlarm) {
        IsAlarm = isAlarm;
    }

    public void setItemNameList(String itemNameList) {
        ItemNameList = itemNameList;
    }

    public void setItemTotal(int itemTotal) {
        ItemTotal = itemTotal;
    }

    public void setLessonName(String lessonName) {
        LessonName = lessonName;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    /**
     * The parameter is named id, but it writes the generated key _Id, not Id.
     */
    public void set_Id(int id) {
        this._Id = id;
    }

    @Override
    public String toString() {
        return "MyWork{" +
                "_Id=" + _Id +
                ", ContinueDays=" + ContinueDays +
                ", CreateTime='" + CreateTime + '\'' +
                ", Descriptions='" + Descriptions + '\'' +
                ", Id=" + Id +
                ", IsAlarm=" + IsAlarm +
                ", LessonName='" + LessonName + '\'' +
                ", StartTime='" + StartTime + '\'' +
                ", ItemNameList='" + ItemNameList + '\'' +
                ", ItemTotal=" + ItemTotal +
                ", FinishItemTotal=" + FinishItemTotal +
                '}';
    }
}
