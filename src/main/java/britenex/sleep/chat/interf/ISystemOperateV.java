package britenex.sleep.chat.interf;

/**
 * 系统通知操作 - View 接口
 */
public interface ISystemOperateV {
    /**
     * noticeId is the id that was marked read.
     */
    void markMessageRead(boolean success, int noticeId);

    void markAllRead(boolean success, String msg);
}
