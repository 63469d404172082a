package britenex.sleep.chat.presenter;

import android.content.Context;
import android.os.AsyncTask;

import britenex.sleep.base.BasePresenter;
import britenex.sleep.chat.interf.IInvitedAddV;
import britenex.sleep.db.DtoSysMessageDao;
import britenex.sleep.entity.DtoSysMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Sends the reply to a chat invitation and hands the outcome to the view.
 */
public class InvitedAddPresenter extends BasePresenter {

    IInvitedAddV view;


    private DtoSysMessageDao dao;

    private AsyncTask<Integer, Void, Boolean> addTask;

    private List<DtoSysMessage> messages = new ArrayList<>();

    public InvitedAddPresenter(Context base, IInvitedAddV view) {
        super(base);
        this.view = view;
        dao = new DtoSysMessageDao(base);

    }

    /**
     * The task's callback checks for a null view, so clearing it here turns a late result into a
     * no-op.
     */
    @Override
    public final void detach() {
        super.detach();

        if (addTask != null) {
            addTask.cancel(true);
            addTask = null;
        }

        view = null;
    }

    /**
     * Passes infoId, sendId and a fixed state of 1, in that order; the task reads them by
     * position.
     */
    public final void dealInvited(int infoId, int sendId) {
        addTask = new InvitedAddPresenter$DealInvitedPost(this).executeOnExecutor(Executors.newCachedThreadPool(), infoId, sendId, 1);
    }
}
