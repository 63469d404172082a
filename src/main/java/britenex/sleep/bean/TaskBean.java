/*
 * Holds one task-list response parsed by fastjson, where each @JSONField name maps a snake_case
 * JSON key onto a camelCase field. The top-level bean carries counts, points, a date and two
 * lists. Both lists use the nested TaskItemsDTO type, so entries in either list are read with the
 * same keys. Every field is a boxed number, a String or a List, so a key missing from the JSON
 * leaves the field null rather than zero, and callers must check before unboxing. Beyond plain
 * getters and setters the class has no logic.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TaskBean {
    /**
     * Kept as Integer, like the other counts, so an absent key stays null and can be told apart
     * from a real count of zero.
     */
    @JSONField(name = "await_count")
    private Integer awaitCount;
    @JSONField(name = "bg_img")
    private String bgImg;
    @JSONField(name = "finish_count")
    private Integer finishCount;
    @JSONField(name = "points")
    private Integer points;
    /**
     * Stored as the raw JSON string with no parsing or format check, so any date comparison has to
     * parse it first.
     */
    @JSONField(name = "task_date")
    private String taskDate;
    /**
     * Declared with the same TaskItemsDTO type as taskNews, so one set of item keys applies to
     * both lists; a list is null when its key is absent and empty when the JSON array is empty.
     */
    @JSONField(name = "task_items")
    private List<TaskItemsDTO> taskItems;
    @JSONField(name = "task_news")
    private List<TaskItemsDTO> taskNews;
    @JSONField(name = "user_id")
    private Integer userId;

    public Integer getAwaitCount() {
        return awaitCount;
    }

    public String getBgImg() {
        return bgImg;
    }

    public Integer getFinishCount() {
        return finishCount;
    }

    public Integer getPoints() {
        return points;
    }

    public String getTaskDate() {
        return taskDate;
    }

    public List<TaskItemsDTO> getTaskItems() {
        return taskItems;
    }

    public List<TaskItemsDTO> getTaskNews() {
        return taskNews;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setAwaitCount(Integer awaitCount) {
        this.awaitCount = awaitCount;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public void setFinishCount(Integer finishCount) {
        this.finishCount = finishCount;
    }

    public void setPoints(Integer points) {
        this.points = points;
    }

    public void setTaskDate(String taskDate) {
        this.taskDate = taskDate;
    }

    public void setTaskItems(List<TaskItemsDTO> taskItems) {
        this.taskItems = taskItems;
    }

    public void setTaskNews(List<TaskItemsDTO> taskNews) {
        this.taskNews = taskNews;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    /**
     * Describes one entry of task_items or task_news; it is a static nested class, so fastjson can
     * create it without an enclosing TaskBean instance, and fields whose keys are not sent stay
     * null.
     */
    public static class TaskItemsDTO {
        @JSONField(name = "description")
        private String description;
        @JSONField(name = "finish")
        private Integer finish;
        @JSONField(name = "finish_point")
        private Integer finishPoint;
        @JSONField(name = "id")
        private Integer id;
        @JSONField(name = "img_url")
        private String imgUrl;
        @JSONField(name = "integral")
        private Integer integral;
        @JSONField(name = "item_name")
        private String itemName;
        /**
         * name and item_name are mapped from separate keys, so one can be filled while the other
         * stays null.
         */
        @JSONField(name = "name")
        private String name;
        /**
         * Uses the same JSON key as the outer points field but is read per item, so the two values
         * are independent of each other.
         */
        @JSONField(name = "points")
        private Integer points;
        @JSONField(name = "state")
        private Integer state;
        @JSONField(name = "total")
        private Integer total;
        @JSONField(name = "url")
        private String url;

        public String getDescription() {
            return description;
        }

        public Integer getFinish() {
            return finish;
        }

        public Integer getFinishPoint() {
            return finishPoint;
        }

        public Integer getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public Integer getIntegral() {
            return integral;
        }

        public String getItemName() {
            return itemName;
        }

        public String getName() {
            return name;
        }

        public Integer getPoints() {
            return points;
        }

        public Integer getState() {
            return state;
        }

        public Integer getTotal() {
            return total;
        }

        public String getUrl() {
            return url;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFinish(Integer finish) {
            this.finish = finish;
        }

        public void setFinishPoint(Integer finishPoint) {
            this.finishPoint = finishPoint;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIntegral(Integer integral) {
            this.integral = integral;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPoints(Integer points) {
            this.points = points;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
