/*
 * Maps one row of the ORMLite table tabTitle to three columns, each with a get/set pair.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 声音分类标签：服务端给id和sub_name，size为本地记下的该分类声音数
 */
@DatabaseTable(tableName = "tabTitle")
public class TabTitle implements java.io.Serializable {

    /**
     * id = true makes this the primary key without generation. The code must set it before saving,
     * and two rows with the same id clash.
     */
    @DatabaseField(id = true)
    private int id;

    /**
     * ORMLite names columns after fields by default, so renaming sub_name or size changes the
     * column that is read.
     */
    @DatabaseField
    private String sub_name;

    @DatabaseField
    private int size;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
