/*
 * Holds one suggestion entry read from or written to JSON by fastjson: each @JSONField name ties a
 * snake_case JSON key such as read_status or replier_content to a camelCase field, and the getters
 * and setters only read or assign those fields without checks.
 */
package britenex.sleep.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class SuggestDetailBean {
    @JSONField(name="id")
    private Integer id;
    @JSONField(name="title")
    private String title;
    @JSONField(name="content")
    private String content;
    /**
     * Kept as an Integer, not int, so a JSON object without read_status leaves it null rather than
     * 0; callers that unbox it must handle null.
     */
    @JSONField(name="read_status")
    private Integer readStatus;
    @JSONField(name="replier_content")
    private String replierContent;
    /**
     * Times such as created_at and replier_time are kept as the raw strings the JSON gives;
     * nothing here parses or checks their format, so sorting or comparing them is up to callers.
     */
    @JSONField(name="created_at")
    private String createdAt;
    @JSONField(name="replier_name")
    private String replierName;
    @JSONField(name="replier_time")
    private String replierTime;
    @JSONField(name="content_img")
    private String contentImg;

    public String getContent() {
        return content;
    }

    public String getContentImg() {
        return contentImg;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Integer getId() {
        return id;
    }

    public Integer getReadStatus() {
        return readStatus;
    }

    public String getReplierContent() {
        return replierContent;
    }

    public String getReplierName() {
        return replierName;
    }

    public String getReplierTime() {
        return replierTime;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentImg(String contentImg) {
        this.contentImg = contentImg;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setReadStatus(Integer readStatus) {
        this.readStatus = readStatus;
    }

    public void setReplierContent(String replierContent) {
        this.replierContent = replierContent;
    }

    public void setReplierName(String replierName) {
        this.replierName = replierName;
    }

    public void setReplierTime(String replierTime) {
        this.replierTime = replierTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
