/*
 * Holds one 助念 record, extending DtoUserSimple with its own fields: display text and background,
 * time strings, progress and participant counters, status and type codes, and a nested
 * DtoMeditationRefrshData snapshot. Every field is private, with a plain getter and setter and no
 * validation, so callers see exactly what was set and any unset int reads as 0. The numeric codes
 * get their meaning only from the field comments; nothing here checks that a value is one of the
 * listed codes. toString dumps this class's own fields and hands the nested object to its own
 * toString.
 */
package britenex.sleep.entity;

/**
 * 助念实体类
 */
public class DtoMeditation extends DtoUserSimple {
    private String BgUrl;
    private String BuddhaMantra;
    /**
     * CreateTime, StartTime and SysCurrentTime are kept as raw strings with no parsing here, so a
     * caller must parse them before comparing or formatting times.
     */
    private String CreateTime;
    private String SysCurrentTime;
    private int FollowUsers;
    /**
     * CurNums pairs with TargetNums for the daily circle, while RealFinishNums and TotalTargetNums
     * hold totals. Nothing keeps CurNums at or below TargetNums. For example, CurNums 30 with
     * TargetNums 108 gives 30/108 ≈ 0.28, but a TargetNums of 0 used as an int divisor throws
     * ArithmeticException.
     */
    private int CurNums; //助念已完成数(即每日助念组件圆圈的已完成)
    private int Guests; //嘉宾数
    private int Id; //助念id
    private int IsFollow;
    /**
     * IsTakePartIn and IsFollow are ints rather than booleans, so values other than 1 and 0 are
     * stored unchanged.
     */
    private int IsTakePartIn; //是否参与 1:参与  0：未参与
    private int MaxOnlineUsers;//最大在线人数
    private int PersonsLimit; //人数要求
    /*可助念人数 小于或等于只显示开通群聊*/
    private int RealCreateUsers;
    private int RealFinishNums; //助念已完成数(总完成数)
    /**
     * Held by reference and null until setRefreshData is called, so readers of its counters must
     * check for null first.
     */
    private DtoMeditationRefrshData RefreshData; //每秒刷新数据
    private int RequireCreateUsers;
    private String StartTime; //开始时间
    /**
     * Because an int field starts at 0, a record whose Status was never set reads as 0, the
     * not-started code listed here, rather than as unknown.
     */
    private int Status; //当前助念状态 1:正在助念 0：未开始  2：助念结束
    private String StatusDesc;
    private int TargetNums; //助念组件圆圈目标数
    private String Title; //标题
    private int TotalTargetNums; //总数
    /**
     * The same default applies here: an unset TypeId reads as 0, the ordinary type.
     */
    private int TypeId; //助念类型 (0:普通  1:付费)
    /**
     * An unset value reads as 0, which is neither 9 nor 8, so a test for 9 alone treats it as not
     * open.
     */
    private int UserClassId; //交流和邀请状态(9:开启  8：不开启)
    private int UserLimitNums;//报名人数
    private int UserLimitType;

    public String getBgUrl() {
        return BgUrl;
    }

    public String getBuddhaMantra() {
        return BuddhaMantra;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public int getCurNums() {
        return CurNums;
    }

    public int getFollowUsers() {
        return FollowUsers;
    }

    public int getGuests() {
        return Guests;
    }

    public int getId() {
        return Id;
    }

    public int getIsFollow() {
        return IsFollow;
    }

    public int getIsTakePartIn() {
        return IsTakePartIn;
    }

    public int getMaxOnlineUsers() {
        return MaxOnlineUsers;
    }

    public int getPersonsLimit() {
        return PersonsLimit;
    }

    public int getRealCreateUsers() {
        return RealCreateUsers;
    }

    public int getRealFinishNums() {
        return RealFinishNums;
    }

    public DtoMeditationRefrshData getRefreshData() {
        return RefreshData;
    }

    public int getRequireCreateUsers() {
        return RequireCreateUsers;
    }

    public String getStartTime() {
        return StartTime;
    }

    public int getStatus() {
        return Status;
    }

    public String getStatusDesc() {
        return StatusDesc;
    }

    public String getSysCurrentTime() {
        return SysCurrentTime;
    }

    public int getTargetNums() {
        return TargetNums;
    }

    public String getTitle() {
        return Title;
    }

    public int getTotalTargetNums() {
        return TotalTargetNums;
    }

    public int getTypeId() {
        return TypeId;
    }

    public int getUserClassId() {
        return UserClassId;
    }

    public int getUserLimitNums() {
        return UserLimitNums;
    }

    public int getUserLimitType() {
        return UserLimitType;
    }

    public void setBgUrl(String BgUrl) {
        this.BgUrl = BgUrl;
    }

    public void setBuddhaMantra(String BuddhaMantra) {
        this.BuddhaMantra = BuddhaMantra;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public void setCurNums(int CurNums) {
        this.CurNums = CurNums;
    }

    public void setFollowUsers(int FollowUsers) {
        this.FollowUsers = FollowUsers;
    }

    public void setGuests(int Guests) {
        this.Guests = Guests;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setIsFollow(int IsFollow) {
        this.IsFollow = IsFollow;
    }

    public void setIsTakePartIn(int IsTakePartIn) {
        this.IsTakePartIn = IsTakePartIn;
    }

    public void setMaxOnlineUsers(int MaxOnlineUsers) {
        this.MaxOnlineUsers = MaxOnlineUsers;
    }

    public void setPersonsLimit(int PersonsLimit) {
        this.PersonsLimit = PersonsLimit;
    }

    public void setRealCreateUsers(int RealCreateUsers) {
        this.RealCreateUsers = RealCreateUsers;
    }

    public void setRealFinishNums(int RealFinishNums) {
        this.RealFinishNums = RealFinishNums;
    }

    public void setRefreshData(DtoMeditationRefrshData RefreshData) {
        this.RefreshData = RefreshData;
    }

    public void setRequireCreateUsers(int RequireCreateUsers) {
        this.RequireCreateUsers = RequireCreateUsers;
    }

    public void setStartTime(String StartTime) {
        this.StartTime = StartTime;
    }

    public void setStatus(int Status) {
        this.Status = Status;
    }

    public void setStatusDesc(String StatusDesc) {
        this.StatusDesc = StatusDesc;
    }

    public void setSysCurrentTime(String SysCurrentTime) {
        this.SysCurrentTime = SysCurrentTime;
    }

    public void setTargetNums(int TargetNums) {
        this.TargetNums = TargetNums;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setTotalTargetNums(int TotalTargetNums) {
        this.TotalTargetNums = TotalTargetNums;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }

    public void setUserClassId(int UserClassId) {
        this.UserClassId = UserClassId;
    }

    public void setUserLimitNums(int UserLimitNums) {
        this.UserLimitNums = UserLimitNums;
    }

    public void setUserLimitType(int UserLimitType) {
        this.UserLimitType = UserLimitType;
    }


    @Override
    public String toString() {
        // Prints all twenty-six fields declared in this class but does not call super.toString(),
        // so nothing inherited from DtoUserSimple appears. RefreshData is rendered through its own
        // toString, or as null.
        return "DtoMeditation{" +
                "BgUrl='" + BgUrl + '\'' +
                ", BuddhaMantra='" + BuddhaMantra + '\'' +
                ", CreateTime='" + CreateTime + '\'' +
                ", SysCurrentTime='" + SysCurrentTime + '\'' +
                ", FollowUsers=" + FollowUsers +
                ", CurNums=" + CurNums +
                ", Guests=" + Guests +
                ", Id=" + Id +
                ", IsFollow=" + IsFollow +
                ", IsTakePartIn=" + IsTakePartIn +
                ", MaxOnlineUsers=" + MaxOnlineUsers +
                ", PersonsLimit=" + PersonsLimit +
                ", RealCreateUsers=" + RealCreateUsers +
                ", RealFinishNums=" + RealFinishNums +
                ", RefreshData=" + RefreshData +
                ", RequireCreateUsers=" + RequireCreateUsers +
                ", StartTime='" + StartTime + '\'' +
                ", Status=" + Status +
                ", StatusDesc='" + StatusDesc + '\'' +
                ", TargetNums=" + TargetNums +
                ", Title='" + Title + '\'' +
                ", TotalTargetNums=" + TotalTargetNums +
                ", TypeId=" + TypeId +
                ", UserClassId=" + UserClassId +
                ", UserLimitNums=" + UserLimitNums +
                ", UserLimitType=" + UserLimitType +
                '}';
    }
}
