package britenex.sleep.chat.interf;

/**
 * 系统通知操作 - View 接口
 */
public interface ISystemOperateV {
    void onClearNoticesResult(boolean success, String msg);

    /**
     * noticeId is the id that was passed to deleteNotice.
     */
    void onDeleteNoticeResult(boolean success, int noticeId, String msg);
}
