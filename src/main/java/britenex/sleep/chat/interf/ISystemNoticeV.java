package britenex.sleep.chat.interf;

import britenex.sleep.entity.DtoSysMessage;

import java.util.List;

/**
 * 系统通知 - View 接口
 */
public interface ISystemNoticeV {
    void showLoading();

    /**
     * hasMore tells the view whether further notices can be loaded.
     */
    void showNotices(List<DtoSysMessage> notices, boolean hasMore);

    void hideLoading();
}
