/*
 * View callbacks for the fans list: shown, network error, empty.
 */
package britenex.sleep.chat.interf;

/**
 * 好友列表 - View 接口
 */
public interface IUserListV {
    void showList(boolean hasMore);

    void showNetworkError();

    void showEmpty();
}
