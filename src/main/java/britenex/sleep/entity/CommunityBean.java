/*
 * Holds one row of the community feed: either a talk or the official message parsed from JSON, or
 * a placeholder row built in code. Most JSON-bound fields are private behind getters and setters,
 * but imgs and title are public and have no accessors. The unannotated public fields is_open,
 * is_msg and type are set by the feed code. In CommunityFragment, type 1 marks the placeholder
 * first row and type 2 marks a talk row, and is_msg marks the official message row.
 */
package britenex.sleep.entity;

import com.alibaba.fastjson.annotation.JSONField;

public class CommunityBean {
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "publish_time")
    private String publish_time;
    @JSONField(name = "total_reports")
    private Integer total_reports;
    @JSONField(name = "created_at")
    private String created_at;
    @JSONField(name = "id")
    private Integer id;
    /**
     * Public and without accessors. For the official message row, the feed copies it into
     * imgs_url, so that row carries its image in the same field a talk uses.
     */
    @JSONField(name = "imgs")
    public String imgs;
    @JSONField(name = "total_praise")
    private Integer total_praise;
    @JSONField(name = "recommand_flag")
    private Integer recommand_flag;
    @JSONField(name = "is_report")
    private Integer is_report;
    @JSONField(name = "user_id")
    private Integer user_id;
    @JSONField(name = "user_profile")
    private String user_profile;
    /**
     * Primitive boolean, so an absent is_praise key reads as false and never as null. Every
     * Integer counter here can be null instead.
     */
    @JSONField(name = "is_praise")
    private boolean is_praise;
    @JSONField(name = "nick_name")
    private String nick_name;
    @JSONField(name = "ip_localtion")
    private String ip_localtion;
    @JSONField(name = "imgs_url")
    private String imgs_url;
    /**
     * The official message row has its title copied into nick_name, which puts the title where a
     * talk keeps its author name.
     */
    @JSONField(name = "title")
    public String title;
    @JSONField(name = "total_comments")
    private Integer total_comments;
    /**
     * Starts false and has no JSON binding annotation. No code that reads or writes it appears
     * here.
     */
    public boolean is_open=false;
    /**
     * Set to true only on the official message row. The feed checks it at list index 1 so that
     * this row is left out of the talk count.
     */
    public boolean is_msg=false;

    /**
     * 0 until set. The feed assigns 1 to the placeholder row it builds and 2 to every parsed talk
     * and to the official row.
     */
    public int type;

    public String getContent() {
        return content;
    }

    public String getCreated_at() {
        return created_at;
    }

    public Integer getId() {
        return id;
    }

    public String getImgs_url() {
        return imgs_url;
    }

    public String getIp_localtion() {
        return ip_localtion;
    }

    public Integer getIs_report() {
        return is_report;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public Integer getRecommand_flag() {
        return recommand_flag;
    }

    public Integer getTotal_comments() {
        return total_comments;
    }

    public Integer getTotal_praise() {
        return total_praise;
    }

    public Integer getTotal_reports() {
        return total_reports;
    }

    public Integer getUser_id() {
        return user_id;
    }

    public String getUser_profile() {
        return user_profile;
    }

    /**
     * Named isIs_praise because the field name already begins with is_. Renaming this accessor
     * changes the bean property name that bean-based tools see.
     */
    public boolean isIs_praise() {
        return is_praise;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImgs_url(String imgs_url) {
        this.imgs_url = imgs_url;
    }

    public void setIp_localtion(String ip_localtion) {
        this.ip_localtion = ip_localtion;
    }

    public void setIs_praise(boolean is_praise) {
        this.is_praise = is_praise;
    }

    public void setIs_report(Integer is_report) {
        this.is_report = is_report;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setRecommand_flag(Integer recommand_flag) {
        this.recommand_flag = recommand_flag;
    }

    public void setTotal_comments(Integer total_comments) {
        this.total_comments = total_comments;
    }

    public void setTotal_praise(Integer total_praise) {
        this.total_praise = total_praise;
    }

    public void setTotal_reports(Integer total_reports) {
        this.total_reports = total_reports;
    }

    public void setUser_id(Integer user_id) {
        this.user_id = user_id;
    }
    public void setUser_profile(String user_profile) {
        this.user_profile = user_profile;
    }
}
