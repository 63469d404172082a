/*
 * Holds a points entry with task date, item name and points, under the same JSON keys as
 * IntegralDetailsBean. Here points is a boxed Integer, so an entry that never sets it keeps null
 * rather than 0 and must be checked before unboxing.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class IntergralBean {
    /**
     * item_name : 测测看
     * points : 5
     */
    @JSONField(name = "task_date")
    private String taskDate;
    @JSONField(name = "item_name")
    private String itemName;
    @JSONField(name = "points")
    private Integer points;

    public String getItemName() {
        return itemName;
    }

    public Integer getPoints() {
        return points;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }
}
