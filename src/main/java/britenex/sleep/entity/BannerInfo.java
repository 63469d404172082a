/*
 * Holds one banner record as a row of the ORMLite table "bannerInfo". The fields are public, and
 * the getters and setters only read and write them. Every field is a column. id is a plain column
 * and not a generated key, so whoever fills the object must supply it. Serializable lets an
 * instance be passed along whole.
 */
package britenex.sleep.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "bannerInfo")
public class BannerInfo implements Serializable {
    @DatabaseField
    public String banner_desc;
    @DatabaseField
    public String banner_name;
    @DatabaseField
    public String banner_url;
    @DatabaseField
    public int id;
    @DatabaseField
    public String info_url;
    /**
     * order_value is stored as text, so if rows are ordered by this column in the database the
     * comparison is textual and "10" sorts before "9".
     */
    @DatabaseField
    public String order_value;

    public String getBanner_desc() {
        return banner_desc;
    }

    public String getBanner_name() {
        return banner_name;
    }

    public String getBanner_url() {
        return banner_url;
    }

    public int getId() {
        return id;
    }

    public String getInfo_url() {
        return info_url;
    }

    public String getOrder_value() {
        return order_value;
    }

    public void setBanner_desc(String banner_desc) {
        this.banner_desc = banner_desc;
    }

    public void setBanner_name(String banner_name) {
        this.banner_name = banner_name;
    }

    public void setBanner_url(String banner_url) {
        this.banner_url = banner_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo_url(String info_url) {
        this.info_url = info_url;
    }

    public void setOrder_value(String order_value) {
        this.order_value = order_value;
    }
}
