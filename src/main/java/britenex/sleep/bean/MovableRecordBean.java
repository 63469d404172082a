/*
 * Pairs an integer id with an integer time, with no JSON mapping. equals and hashCode both use
 * exactly these two fields, so records with the same id and time are interchangeable as set
 * members or map keys. Changing either field of a record already stored in a hashed collection
 * changes its hash.
 */
package britenex.sleep.bean;

import java.util.Objects;

public class MovableRecordBean {
    private int id;
    private int time;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || MovableRecordBean.class != o.getClass()) return false;
        MovableRecordBean that = (MovableRecordBean) o;
        return id == that.id && time == that.time;
    }

    public int getId() {
        return id;
    }

    public int getTime() {
        return time;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, time);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public MovableRecordBean(int id, int time) {
        this.id = id;
        this.time = time;
    }

    public MovableRecordBean() {
    }


}
