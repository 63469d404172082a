/*
 * Carries one version-check result mapped from JSON by fastjson, with each @JSONField name binding
 * a JSON key such as Package_Url or Version_Content to a camelCase field. All accessors are plain
 * get and set pairs with no checks, conversions or derived values, so any field whose key is
 * absent from the JSON stays null.
 */
package britenex.sleep.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 系统版本更新
 */

public class SystemCheckVersion {
    /**
     * Package_Weight is kept as text exactly as received; nothing here converts it to a number or
     * a unit.
     */
    @JSONField(name = "Package_Weight")
    private String packageWeight;
    /**
     * sysVersion and promoterId are Integer, while the other version values, including
     * Version_Code and Version_Num, are strings, so any numeric comparison of those strings is
     * left to callers.
     */
    @JSONField(name = "Sys_Version")
    private Integer sysVersion;
    @JSONField(name = "Sys_Name")
    private String sysName;
    @JSONField(name = "Version_Code")
    private String versionCode;
    /**
     * The package URL is stored as given; nothing here checks that it is present or well formed
     * before a caller uses it.
     */
    @JSONField(name = "Package_Url")
    private String packageUrl;
    @JSONField(name = "package_name")
    private String packageName;
    @JSONField(name = "Update_Way")
    private String updateWay;
    @JSONField(name = "Version_Num")
    private String versionNum;
    @JSONField(name = "Version_Type")
    private String versionType;
    @JSONField(name = "Download_Way")
    private String downloadWay;
    @JSONField(name = "Promoter_Id")
    private Integer promoterId;
    @JSONField(name = "Sys_Code")
    private String sysCode;
    /**
     * Version_Content is held as one string, so any line breaks or formatting in it pass through
     * unchanged.
     */
    @JSONField(name = "Version_Content")
    private String versionContent;

    public String getDownloadWay() {
        return downloadWay;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageUrl() {
        return packageUrl;
    }

    public String getPackageWeight() {
        return packageWeight;
    }

    public Integer getPromoterId() {
        return promoterId;
    }

    public String getSysCode() {
        return sysCode;
    }

    public String getSysName() {
        return sysName;
    }

    public Integer getSysVersion() {
        return sysVersion;
    }

    public String getUpdateWay() {
        return updateWay;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionContent() {
        return versionContent;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setDownloadWay(String downloadWay) {
        this.downloadWay = downloadWay;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageUrl(String packageUrl) {
        this.packageUrl = packageUrl;
    }

    public void setPackageWeight(String packageWeight) {
        this.packageWeight = packageWeight;
    }

    public void setPromoterId(Integer promoterId) {
        this.promoterId = promoterId;
    }

    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public void setSysVersion(Integer sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setUpdateWay(String updateWay) {
        this.updateWay = updateWay;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionContent(String versionContent) {
        this.versionContent = versionContent;
    }

    public void setVersionNum(String versionNum) {
        this.versionNum = versionNum;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }
}
