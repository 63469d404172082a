package britenex.sleep.chat.interf;

import britenex.sleep.entity.DtoSysMessage;

import java.util.List;

/**
 * 系统通知 - View 接口
 */
public interface ISystemNoticeV {
    /**
     * noMore tells the view that no further notices can be loaded.
     */
    void onListLoaded(List<DtoSysMessage> notices, boolean noMore);

    /** Nothing to show after a refresh. */
    void onRefreshFailed();

    /** Nothing to show after a refresh that only saved the cache. */
    void onLoadMoreFailed();
}
