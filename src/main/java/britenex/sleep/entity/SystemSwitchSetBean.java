/*
 * Carries a flat set of switch and setting values, mostly int flags and strings, plus one nested
 * SystemLittleBean under DollInfo, as a Serializable bean. Values go in through setters and come
 * out through getters, with no validation or derived state. Ten of the twenty-two setters return
 * this so calls can be chained, while the rest return void; a chain must end before any void
 * setter is called on the bean. Unset ints read 0, and unset strings and DollInfo read null.
 */
package britenex.sleep.entity;

import java.io.Serializable;

public class SystemSwitchSetBean implements Serializable {

    private int AliPayWay;
    private String ConsumeGuidValue;
    /**
     * Serializing this bean also serializes the nested object, which works because
     * SystemLittleBean is Serializable too; a null DollInfo is simply written as null.
     */
    private SystemLittleBean DollInfo;
    private String HmtPayGdrsId;
    private String HmtPayJssId;
    private String IndexBomPic;
    /**
     * The IsOpen and IsSign values are ints rather than booleans, so callers compare them with
     * numbers and any int value is accepted.
     */
    private int IsOpenDistill;
    private int IsOpenFlashLogin;
    private int IsOpenGetPrize;
    private int IsOpenPay;
    private int IsOpenRealName;
    private int IsOpenRenew;
    private int IsSignSendMoney;
    private String KysAdPic;
    private int MemberClassId100;
    private int PayOptionValue;
    private int PrayIncenseWay;
    private String StartupPic1;
    private String StartupPic2;
    private String StartupPic3;
    private String UserDefaultLocation;
    private int WxPayWay;

    public int getAliPayWay() {
        return AliPayWay;
    }

    public String getConsumeGuidValue() {
        return ConsumeGuidValue;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned object are seen through
     * this bean.
     */
    public SystemLittleBean getDollInfo() {
        return DollInfo;
    }

    public String getHmtPayGdrsId() {
        return HmtPayGdrsId;
    }

    public String getHmtPayJssId() {
        return HmtPayJssId;
    }

    public String getIndexBomPic() {
        return IndexBomPic;
    }

    public int getIsOpenDistill() {
        return IsOpenDistill;
    }

    public int getIsOpenFlashLogin() {
        return IsOpenFlashLogin;
    }

    public int getIsOpenGetPrize() {
        return IsOpenGetPrize;
    }

    public int getIsOpenPay() {
        return IsOpenPay;
    }

    public int getIsOpenRealName() {
        return IsOpenRealName;
    }

    public int getIsOpenRenew() {
        return IsOpenRenew;
    }

    public int getIsSignSendMoney() {
        return IsSignSendMoney;
    }

    public String getKysAdPic() {
        return KysAdPic;
    }

    public int getMemberClassId100() {
        return MemberClassId100;
    }

    public int getPayOptionValue() {
        return PayOptionValue;
    }

    public int getPrayIncenseWay() {
        return PrayIncenseWay;
    }

    public String getStartupPic1() {
        return StartupPic1;
    }

    public String getStartupPic2() {
        return StartupPic2;
    }

    public String getStartupPic3() {
        return StartupPic3;
    }

    public String getUserDefaultLocation() {
        return UserDefaultLocation;
    }

    public int getWxPayWay() {
        return WxPayWay;
    }

    public void setAliPayWay(int AliPayWay) {
        this.AliPayWay = AliPayWay;
    }

    public void setConsumeGuidValue(String ConsumeGuidValue) {
        this.ConsumeGuidValue = ConsumeGuidValue;
    }

    /**
     * Stores the reference without copying, so later changes to the passed object show up here.
     */
    public void setDollInfo(SystemLittleBean DollInfo) {
        this.DollInfo = DollInfo;
    }

    public void setHmtPayGdrsId(String HmtPayGdrsId) {
        this.HmtPayGdrsId = HmtPayGdrsId;
    }

    public void setHmtPayJssId(String HmtPayJssId) {
        this.HmtPayJssId = HmtPayJssId;
    }

   /**
    * Returns this so it can be chained, for example bean.setIndexBomPic(a).setKysAdPic(b).
    * java.beans.Introspector looks for void setters, so it does not list this method as the
    * property's write method.
    */
   public SystemSwitchSetBean setIndexBomPic(String IndexBomPic) {
        this.IndexBomPic = IndexBomPic;
       return this;
    }

    public void setIsOpenDistill(int IsOpenDistill) {
        this.IsOpenDistill = IsOpenDistill;
    }

    public SystemSwitchSetBean setIsOpenFlashLogin(int IsOpenFlashLogin) {
        this.IsOpenFlashLogin = IsOpenFlashLogin;
        return this;
    }

    public  SystemSwitchSetBean setIsOpenGetPrize(int IsOpenGetPrize) {
        this.IsOpenGetPrize = IsOpenGetPrize;
        return this;
    }

    /**
     * Returns void, so it cannot sit in the middle of a chain of the fluent setters.
     */
    public void setIsOpenPay(int IsOpenPay) {
        this.IsOpenPay = IsOpenPay;
    }

    public void setIsOpenRealName(int IsOpenRealName) {
        this.IsOpenRealName = IsOpenRealName;
    }

    public void setIsOpenRenew(int IsOpenRenew) {
        this.IsOpenRenew = IsOpenRenew;
    }

    public void setIsSignSendMoney(int IsSignSendMoney) {
        this.IsSignSendMoney = IsSignSendMoney;
    }

   public SystemSwitchSetBean setKysAdPic(String KysAdPic) {
        this.KysAdPic = KysAdPic;
       return this;
    }

    public void setMemberClassId100(int MemberClassId100) {
        this.MemberClassId100 = MemberClassId100;
    }

    public void setPayOptionValue(int PayOptionValue) {
        this.PayOptionValue = PayOptionValue;
    }

    public  SystemSwitchSetBean setPrayIncenseWay(int PrayIncenseWay) {
        this.PrayIncenseWay = PrayIncenseWay;
        return this;
    }

    public SystemSwitchSetBean setStartupPic1 (String StartupPic1) {
        this.StartupPic1 = StartupPic1;
        return this;
    }

    public SystemSwitchSetBean setStartupPic2(String StartupPic2) {
        this.StartupPic2 = StartupPic2;
        return this;
    }

   public SystemSwitchSetBean setStartupPic3(String StartupPic3) {
        this.StartupPic3 = StartupPic3;
       return this;
    }

   public SystemSwitchSetBean setUserDefaultLocation(String UserDefaultLocation) {
        this.UserDefaultLocation = UserDefaultLocation;
       return this;
    }

    /**
     * Like the other fluent setters, it sets one field and returns the same instance, not a new
     * one.
     */
    public SystemSwitchSetBean setWxPayWay(int WxPayWay) {
        this.WxPayWay = WxPayWay;
        return this;
    }
}
