/*
 * Plain holder for one home-page promotion: its id, image, target page, title and login flag, with
 * camel-case accessors over snake-case fields.
 */
package britenex.sleep.bean;

/**
 * 首页推广弹窗：page_url为native?type=…或网页地址，login_flag为1时需要登录
 */
public class PromotionBean {

    private int id;
    private String image_url;
    private String page_url;
    private String title;
    /**
     * A boxed Integer, so an absent flag stays null rather than 0, and callers must null-check it
     * before comparing with 1.
     */
    private Integer login_flag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImageUrl() {
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    public String getPageUrl() {
        return page_url;
    }

    public void setPageUrl(String page_url) {
        this.page_url = page_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getLoginFlag() {
        return login_flag;
    }

    public void setLoginFlag(Integer login_flag) {
        this.login_flag = login_flag;
    }
}
