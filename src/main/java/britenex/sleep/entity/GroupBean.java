/*
 * Maps one group row to the ORMLite table tab_group_bean: each annotated field becomes a column,
 * and ORMLite assigns _id on insert. Most fields are public and read or written directly. Only
 * UserTypeValue and the unstored isSelect flag have accessors, and toString dumps most of the
 * stored state for logging.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tab_group_bean")
public class GroupBean {
    @DatabaseField()
    public int AdminNums;
    @DatabaseField()
    public int CityId;
    @DatabaseField()
    public String BirthDay;
    @DatabaseField()
    public int GroupClassId;
    @DatabaseField()
    public String FaceImageCode;
    @DatabaseField()
    public String Name;
    @DatabaseField()
    public String RealName;
    @DatabaseField
    public String CreateTime;
    /**
     * Private and without accessors, so the generated key can only be seen through toString.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField()
    public int Sex;
    @DatabaseField()
    public String Code;
    @DatabaseField
    public int UserNums;
    @DatabaseField
    public String SignFaith;

    @DatabaseField
    public int UserTypeValue;

    /**
     * Has no DatabaseField annotation, so it is never written to the table, and objects loaded
     * from the table start with it false.
     */
    public boolean isSelect=false;

    public int getUserTypeValue() {
        return UserTypeValue;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUserTypeValue(int userTypeValue) {
        UserTypeValue = userTypeValue;
    }

    /**
     * Omits UserNums and UserTypeValue, although both are stored columns, and also the unstored
     * isSelect.
     */
    @Override
    public String toString() {
        return "GroupBean{" +
                "_id=" + _id +
                ", GroupClassId=" + GroupClassId +
                ", CreateTime='" + CreateTime + '\'' +
                ", AdminNums=" + AdminNums +
                ", CityId=" + CityId +
                ", BirthDay='" + BirthDay + '\'' +
                ", FaceImageCode='" + FaceImageCode + '\'' +
                ", Name='" + Name + '\'' +
                ", RealName='" + RealName + '\'' +
                ", Sex=" + Sex +
                ", Code='" + Code + '\'' +
                ", SignFaith='" + SignFaith + '\'' +
                '}';
    }
}
