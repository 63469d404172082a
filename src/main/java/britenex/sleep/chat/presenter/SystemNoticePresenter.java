package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.ISystemNoticeV;
import britenex.sleep.db.DtoSysMessageDao;
import britenex.sleep.entity.DtoSysMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Loads system notices page by page, first from the local cache and then from the server, into one
 * notices list that the view shows.
 */
public class SystemNoticePresenter extends BasePresenter {

    ISystemNoticeV view;


    DtoSysMessageDao dao;

    List<DtoSysMessage> notices = new ArrayList<>();

    /**
     * Pages start at 1; a result for page 1 replaces the list, and any later page is appended.
     */
    int page = 1;

    int pageSize = 15;

    private AsyncTask<Boolean, Void, List<DtoSysMessage>> postLoadTask;

    public SystemNoticePresenter(Context base, ISystemNoticeV view,  int pageSize) {
        super(base);
        this.view = view;
        dao = new DtoSysMessageDao(base);
        this.pageSize=pageSize;
    }

    /**
     * Both tasks return early on a null view, so cancelling them and clearing the view stops all
     * later updates.
     */
    @Override
    public final void detach() {
        super.detach();

        if (dbLoadTask != null) {
            dbLoadTask.cancel(true);
            dbLoadTask = null;
        }

        if (postLoadTask != null) {
            postLoadTask.cancel(true);
            postLoadTask = null;
        }

        view = null;
    }

    /*刷新数据*/
    public final void refresh(boolean cacheResult) {
        // With cacheResult true, a non-empty first page from the server replaces the cached rows.
        page = 1;
        if (postLoadTask != null) {
            postLoadTask.cancel(true);
        }
        postLoadTask = new SystemNoticePresenter$ListNoticeMessagePost(this).executeOnExecutor(Executors.newCachedThreadPool(), cacheResult);
    }

    /*加载更多数据*/
    public final void loadMore() {
        // The page is incremented before the task reads it, so loadMore right after refresh asks
        // for page 2.
        page++;
        postLoadTask = new SystemNoticePresenter$ListNoticeMessagePost(this).executeOnExecutor(Executors.newCachedThreadPool(), false);
    }

    /*从缓存加载系统消息*/
    private AsyncTask<Void, Void, List<DtoSysMessage>> dbLoadTask;

    public final List<DtoSysMessage> getCachedNotices() {
        page = 1;
        return dao.queryAll();

    }
    /**
     * When the cache task finishes it calls refresh(false), so cached notices are shown first and
     * the server's page 1 then replaces them.
     */
    public final void loadCachedNotices() {
        page = 1;
        dbLoadTask = new SystemNoticePresenter$ListNoticeMessageDb(this).executeOnExecutor(Executors.newCachedThreadPool());
    }

    public final List<DtoSysMessage> getNotices() {
        return notices;
    }
}
