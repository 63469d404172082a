/*
 * Single callback delivering the unread model with a success flag.
 */
package britenex.sleep.dynamic.interf;

import britenex.sleep.entity.DynamicUnreadModel;

/**
 * 动态通知 - View 接口
 */
public interface DynamicNoticeV {
    void onUnreadLoaded(boolean success, DynamicUnreadModel model);
}
