/*
 * Holds one snapshot of a session's live counters: follow, guest and online counts, four
 * Hd-prefixed numbers, two status codes, a UserClassId and a host user code. Each of the eleven
 * private fields has a plain getter and setter with no checks. DtoMeditation keeps one instance as
 * its RefreshData and prints it through this class's toString.
 */
package britenex.sleep.entity;

/**
 * 每秒刷新数据
 */
public class DtoMeditationRefrshData {
    private int FollowUsers; // 关注数
    private int Guests; // 嘉宾数
    /**
     * The Hd fields carry no documented meaning or range here; like the other ints, they read 0
     * until set.
     */
    private int HdMyNums;
    private int HdOrders;
    private int HdStatus;
    private int HdTotalNums;
    private int OnlineUsers; //在线人数

    public int getHdMyNums() {
        return HdMyNums;
    }

    public void setHdMyNums(int hdMyNums) {
        HdMyNums = hdMyNums;
    }

    public int getHdOrders() {
        return HdOrders;
    }

    public void setHdOrders(int hdOrders) {
        HdOrders = hdOrders;
    }

    public int getHdTotalNums() {
        return HdTotalNums;
    }

    public void setHdTotalNums(int hdTotalNums) {
        HdTotalNums = hdTotalNums;
    }

    /**
     * 在线人数
     */
    public int getOnlineUsers() {
        return OnlineUsers;
    }

    /**
     * 在线人数
     */
    public void setOnlineUsers(int onlineUsers) {
        OnlineUsers = onlineUsers;
    }



    public int getFollowUsers() {
        return FollowUsers;
    }

    /**
     * These four fields are declared after several methods, but they still belong to each instance
     * like the ones above. Plain fields without initialisers behave the same wherever they sit in
     * the class body.
     */
    private int SadhanaStatus;
    private int Status;
    private int UserClassId;
    private String HostUserCode;

    public int getGuests() {
        return Guests;
    }

    public String getHostUserCode() {
        return HostUserCode;
    }

    public int getSadhanaStatus() {
        return SadhanaStatus;
    }

    public int getStatus() {
        return Status;
    }

    public int getUserClassId() {
        return UserClassId;
    }

    public void setFollowUsers(int FollowUsers) {
        this.FollowUsers = FollowUsers;
    }

    public void setGuests(int Guests) {
        this.Guests = Guests;
    }

    public void setHostUserCode(String HostUserCode) {
        this.HostUserCode = HostUserCode;
    }

    public void setSadhanaStatus(int SadhanaStatus) {
        this.SadhanaStatus = SadhanaStatus;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setUserClassId(int UserClassId) {
        this.UserClassId = UserClassId;
    }

    public int getHdStatus() {
        return HdStatus;
    }

    public void setHdStatus(int hdStatus) {
        HdStatus = hdStatus;
    }

    @Override
    public String toString() {
        // Includes all eleven fields, so a logged snapshot shows every counter. HostUserCode is
        // quoted and prints as 'null' when unset.
        return "DtoMeditationRefrshData{" +
                "HdOrders=" + HdOrders +
                ", HdMyNums=" + HdMyNums +
                ", HdTotalNums=" + HdTotalNums +
                ", HdStatus=" + HdStatus +
                ", FollowUsers=" + FollowUsers +
                ", Guests=" + Guests +
                ", HostUserCode='" + HostUserCode + '\'' +
                ", OnlineUsers=" + OnlineUsers +
                ", SadhanaStatus=" + SadhanaStatus +
                ", Status=" + Status +
                ", UserClassId=" + UserClassId +
                '}';
    }
}
