package britenex.sleep.chat.interf;

/**
 * 系统通知操作 - Presenter 接口
 *
 * <p>负责清空和删除系统通知。
 */
public interface ISystemOperateP {
    void clearAllNotices();

    /**
     * This is paired with onDeleteNoticeResult, which echoes the same noticeId.
     */
    void deleteNotice(int noticeId);
}
