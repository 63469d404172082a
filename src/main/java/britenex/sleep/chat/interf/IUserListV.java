package britenex.sleep.chat.interf;

import britenex.sleep.entity.Fans;

import java.util.List;

/**
 * 好友列表 - View 接口
 */
public interface IUserListV {
    void showLoading();

    /**
     * hasMore tells the view whether another page of fans exists.
     */
    void showFans(List<Fans> fans, boolean hasMore);

    void hideLoading();
}
