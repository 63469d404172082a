/*
 * Holds one item bound by fastjson, exposing each value through a getter and setter whose names
 * keep the underscore field names. Three values are primitive int and the rest are strings, so
 * absent keys give 0 or null.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class EvaluationBean {

    /**
     * Primitive int: a missing id reads as 0, which callers cannot tell apart from a real 0.
     */
    @JSONField(name = "id")
    private int id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "sub_title")
    private String sub_title;
    @JSONField(name = "cover_img")
    private String cover_img;
    @JSONField(name = "cover_desc")
    private String cover_desc;
    /**
     * total_times is a primitive int, so an absent key gives 0.
     */
    @JSONField(name = "total_times")
    private int total_times;
    /**
     * total_minutes and total_subjects are held as String, unlike total_times, so any arithmetic
     * on them needs parsing by the caller.
     */
    @JSONField(name = "total_minutes")
    private String total_minutes;
    @JSONField(name = "total_subjects")
    private String total_subjects;
    /**
     * Primitive int; a missing recommand_flag key reads as 0.
     */
    @JSONField(name = "recommand_flag")
    private int recommand_flag;
    /**
     * Kept as a raw string; nothing here checks its form.
     */
    @JSONField(name = "redirect_url")
    private String redirect_url;

    public String getCover_desc() {
        return cover_desc;
    }

    public String getCover_img() {
        return cover_img;
    }

    public int getId() {
        return id;
    }

    public int getRecommand_flag() {
        return recommand_flag;
    }

    public String getRedirect_url() {
        return redirect_url;
    }

    public String getSub_title() {
        return sub_title;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal_minutes() {
        return total_minutes;
    }

    public String getTotal_subjects() {
        return total_subjects;
    }

    public int getTotal_times() {
        return total_times;
    }

    public void setCover_desc(String cover_desc) {
        this.cover_desc = cover_desc;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRecommand_flag(int recommand_flag) {
        this.recommand_flag = recommand_flag;
    }

    public void setRedirect_url(String redirect_url) {
        this.redirect_url = redirect_url;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal_minutes(String total_minutes) {
        this.total_minutes = total_minutes;
    }

    public void setTotal_subjects(String total_subjects) {
        this.total_subjects = total_subjects;
    }

    public void setTotal_times(int total_times) {
        this.total_times = total_times;
    }
}
