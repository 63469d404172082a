/*
 * Presenter contract for fans: load, refresh, and read back the list.
 */
package britenex.sleep.chat.interf;

import britenex.sleep.entity.Fans;

import java.util.List;

/**
 * 好友列表 - Presenter 接口
 *
 * <p>管理加载用户信息、刷新用户信息等功能。
 */
public interface IUserListP {
    /** 加载粉丝列表 */
    void loadFans();

    List<Fans> getFans();

    void refreshFans();
}
