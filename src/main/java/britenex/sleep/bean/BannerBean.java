/*
 * Holds one banner record read from JSON, with each field tied to its snake_case key through
 * fastjson's JSONField annotation. Value equality covers every field, so two banners decoded from
 * identical JSON compare equal and hash alike. That lets them be deduplicated in sets or compared
 * between two loaded lists.
 */
package britenex.sleep.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

public class BannerBean {
    /**
     * id : 1
     * banner_name : 首页轮播图1
     * banner_url : www.baidu.com
     * order_value : 1
     * info_url : www.baidu.com
     * banner_desc : 首页轮播图1
     */
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "banner_name")
    private String bannerName;
    @JSONField(name = "banner_url")
    private String bannerUrl;
    @JSONField(name = "order_value")
    private Integer orderValue;
    @JSONField(name = "info_url")
    private String infoUrl;
    @JSONField(name = "banner_desc")
    private String bannerDesc;
    /**
     * Mapped from login_flag, a key the sample above does not show; as a boxed Integer it stays
     * null when the key is missing.
     */
    @JSONField(name = "login_flag")
    private Integer loginFlag;

    public Integer getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(Integer loginFlag) {
        this.loginFlag = loginFlag;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Integer getOrderValue() {
        return orderValue;
    }

    public void setOrderValue(Integer orderValue) {
        this.orderValue = orderValue;
    }

    public String getInfoUrl() {
        return infoUrl;
    }

    public void setInfoUrl(String infoUrl) {
        this.infoUrl = infoUrl;
    }

    public String getBannerDesc() {
        return bannerDesc;
    }

    public void setBannerDesc(String bannerDesc) {
        this.bannerDesc = bannerDesc;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes instead of using instanceof means a subclass instance never
        // equals a BannerBean, which keeps equals symmetric.
        if (o == null || BannerBean.class != o.getClass()) {
            return false;
        }
        BannerBean that = (BannerBean) o;
        // Objects.equals treats two nulls as equal, so banners that both lack info_url still match
        // on that field.
        return Objects.equals(id, that.id)
                && Objects.equals(bannerName, that.bannerName)
                && Objects.equals(bannerUrl, that.bannerUrl)
                && Objects.equals(orderValue, that.orderValue)
                && Objects.equals(infoUrl, that.infoUrl)
                && Objects.equals(bannerDesc, that.bannerDesc)
                && Objects.equals(loginFlag, that.loginFlag)
                ;
    }

    @Override
    public int hashCode() {
        // Hashes the same seven fields that equals compares, so equal banners always share a hash
        // code; a field added to one method has to be added to the other.
        return Objects.hash(id, bannerName, bannerUrl, orderValue, infoUrl, bannerDesc, loginFlag);
    }
}
