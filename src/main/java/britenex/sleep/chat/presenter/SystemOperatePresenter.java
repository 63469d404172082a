package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.ISystemOperateV;
import britenex.sleep.db.DtoSysMessageDao;
import britenex.sleep.entity.DtoSysMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Marks system notices as read on the server, one at a time or all at once.
 */
public class SystemOperatePresenter extends BasePresenter {

    ISystemOperateV view;


    private DtoSysMessageDao dao;

    private AsyncTask<Integer, Void, Boolean> operateTask;

    private List<DtoSysMessage> messages = new ArrayList<>();

    public SystemOperatePresenter(Context base, ISystemOperateV view) {
        super(base);
        this.view = view;
        dao = new DtoSysMessageDao(base);

    }

    /**
     * Both tasks check for a null view before calling it, so clearing it here silences any late
     * result.
     */
    @Override
    public final void detach() {
        super.detach();

        if (operateTask != null) {
            operateTask.cancel(true);
            operateTask = null;
        }

        view = null;
    }

    /*标记系统消息为已读*/
    public final void markNoticeRead(int noticeId) {
        // The notice id is the only parameter, and each call replaces operateTask, so onDestroy
        // cancels only the latest task.
        operateTask = new SystemOperatePresenter$ListNoticeMessagePost(this).executeOnExecutor(Executors.newCachedThreadPool(), noticeId);
    }

    /*标记全部系统消息为已读*/
    public final void markAllRead() {
        operateTask = new SystemOperatePresenter$ReadNoticeAllPost(this).executeOnExecutor(Executors.newCachedThreadPool());
    }


}
