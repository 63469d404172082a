/*
 * Presenter contract that refreshes unread state and returns a DynamicUnreadModel.
 */
package britenex.sleep.dynamic.interf;

import britenex.sleep.entity.DynamicUnreadModel;

/**
 * 动态通知 - Presenter 接口
 *
 * <p>负责刷新动态通知未读消息。
 */
public interface DynamicNoticeP {

    void refreshUnread();

    DynamicUnreadModel getUnreadModel();
}
