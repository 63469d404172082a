/*
 * Holds one white-noise tab entry parsed by fastjson from the id, sub_name and is_lock keys, and
 * implements Serializable so an instance can be put into a Bundle or an Intent extra.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WhiteNoiseTabBean implements Serializable {
    @JSONField(name = "id")
    private Integer id;
    @Override
    public String toString() {
        return "WhiteNoiseTabBean{" +
                "id=" + id +
                ", subName='" + subName + '\'' +
                ", isLock=" + isLock +
                '}';
    }

    @JSONField(name = "sub_name")
    private String subName;
    /**
     * A boxed Boolean, so a missing is_lock key leaves it null; its accessors are named getLock
     * and setLock rather than after the field.
     */
    @JSONField(name = "is_lock")
    private Boolean isLock;

    public Integer getId() {
        return id;
    }

    public Boolean getLock() {
        return isLock;
    }

    public String getSubName() {
        return subName;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setLock(Boolean lock) {
        isLock = lock;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
