/*
 * Holds seven values as a Serializable bean, each reached only through its getter and setter.
 * There are no checks, so any int or null string is stored as given. SystemSwitchSetBean nests an
 * instance of this class under DollInfo.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class SystemLittleBean implements Serializable{

    private String BlessContents;
    private int Duration;
    /**
     * Flags like this are plain ints rather than booleans, so any int is accepted, and an instance
     * that was never set reads 0.
     */
    private int IsMustLogin;
    private int IsShow;
    /**
     * Stored as given, with no format check.
     */
    private String PicUrl;
    private String ToUrl;
    private int TurnTypeId;

    public String getBlessContents() {
        return BlessContents;
    }

    public int getDuration() {
        return Duration;
    }

    public int getIsMustLogin() {
        return IsMustLogin;
    }

    public int getIsShow() {
        return IsShow;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getToUrl() {
        return ToUrl;
    }

    public int getTurnTypeId() {
        return TurnTypeId;
    }

    public void setBlessContents(String BlessContents) {
        this.BlessContents = BlessContents;
    }

    public void setDuration(int Duration) {
        this.Duration = Duration;
    }

    public void setIsMustLogin(int IsMustLogin) {
        this.IsMustLogin = IsMustLogin;
    }

    public void setIsShow(int IsShow) {
        this.IsShow = IsShow;
    }

    public void setPicUrl(String PicUrl) {
        this.PicUrl = PicUrl;
    }

    public void setToUrl(String ToUrl) {
        this.ToUrl = ToUrl;
    }

    public void setTurnTypeId(int TurnTypeId) {
        this.TurnTypeId = TurnTypeId;
    }
}
