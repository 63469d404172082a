/*
 * Declares the system-notice presenter: load notices, optionally with a background flag, read them
 * back, mark all read, list unread ones.
 */
package britenex.sleep.chat.interf;

import britenex.sleep.entity.DtoSysMessage;

import java.util.List;

/**
 * 系统通知 - Presenter 接口
 *
 * <p>负责加载系统通知列表。
 */
public interface ISystemNoticeP {
    /** 加载系统消息 */
    void loadNotices();

    void loadNoticesWithRefresh(boolean isBackground);

    List<DtoSysMessage> getNotices();

    void markAllNoticesRead();

    List<DtoSysMessage> getUnreadNotices();
}
