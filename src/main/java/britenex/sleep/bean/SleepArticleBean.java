/*
 * Holds one article bound by fastjson through private fields with getters and setters whose names
 * keep the underscore keys. article_id is a primitive int, so a missing key gives 0, while
 * read_count is boxed and can be null.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SleepArticleBean {

    @JSONField(name = "article_id")
    private int article_id;

    @JSONField(name = "article_tags")
    private String article_tags;

    @JSONField(name = "article_title")
    private String article_title;

    @JSONField(name = "article_url")
    private String article_url;

    @JSONField(name = "cover_img")
    private String cover_img;

    /**
     * Boxed, so setRead_count(null) and an absent key both leave null.
     */
    @JSONField(name = "read_count")
    private Integer read_count;

    /**
     * This getter and setter come before the field's declaration; Java allows this, and member
     * order does not affect binding.
     */
    public String getArticle_content() {
        return article_content;
    }

    public void setArticle_content(String article_content) {
        this.article_content = article_content;
    }

    /**
     * article_content is bound like the other fields even though it is declared after its
     * accessors.
     */
    @JSONField(name = "article_content")
    private String article_content;


    public int getArticle_id() {
        return article_id;
    }

    public String getArticle_tags() {
        return article_tags;
    }

    public String getArticle_title() {
        return article_title;
    }

    public String getArticle_url() {
        return article_url;
    }

    public String getCover_img() {
        return cover_img;
    }

    public Integer getRead_count() {
        return read_count;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public void setArticle_tags(String article_tags) {
        this.article_tags = article_tags;
    }

    public void setArticle_title(String article_title) {
        this.article_title = article_title;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public void setRead_count(Integer read_count) {
        this.read_count = read_count;
    }
}
