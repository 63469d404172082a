/*
 * Holds one points-history entry decoded from JSON: the task date, the item name and the points
 * earned. points is a primitive int, so a record that never sets it reads as 0 rather than null.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class IntegralDetailsBean {
    /**
     * item_name : 测测看
     * points : 5
     */
    @JSONField(name = "task_date")
    private String taskDate;
    @JSONField(name = "item_name")
    private String itemName;
    @JSONField(name = "points")
    private int points;

    public String getItemName() {
        return itemName;
    }

    public int getPoints() {
        return points;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }
}
